/*
 * Holds five values that ModelQryUserNo copies from its reply, including the user number and the
 * isExist and loginChk flags, all kept as plain strings.
 */
package com.velrorio.pay.httpModel.response;

public class ResponseQryUserNo {

    public String userNo;
    /**
     * A string, not a boolean; callers must compare its text themselves.
     */
    public String isExist;
    public String loginChk;
    public String userName;
    public String idNo;

    public String getIdNo() {
        return idNo;
    }

    public String getIsExist() {
        return isExist;
    }

    public String getLoginChk() {
        return loginChk;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }

    public void setLoginChk(String loginChk) {
        this.loginChk = loginChk;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

}
