/*
 * Holds six login reply values as strings, written by the ModelDoLogin parser; since the fields
 * are public, code can bypass the setters, and nothing here validates them.
 */
package com.velrorio.pay.httpModel.response;

public class ResponseLogin {

    /**
     * All fields stay null until parsed; after parseResponseParams each is a string, empty when
     * its key was missing.
     */
    public String mobileNo;
    public String userName;
    public String authenFlg;
    public String accLevel;
    public String idNo;
    public String userNo;

    public String getAccLevel() {
        return accLevel;
    }

    public String getAuthenFlg() {
        return authenFlg;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setAccLevel(String accLevel) {
        this.accLevel = accLevel;
    }

    public void setAuthenFlg(String authenFlg) {
        this.authenFlg = authenFlg;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
