/*
 * Holds five card values as public strings with getters and setters, filled by ModelQryCrdInfo
 * from a reply; the fields are reachable directly as well as through the accessors.
 */
package com.velrorio.pay.httpModel.response;

public class ResponseCardInfo {

    /**
     * Kept as a string like the rest; no field here is converted or checked.
     */
    public String isSupport;
    public String bnkNo;
    public String bnkName;
    public String crdTyp;
    public String crdNoLast;

    public String getBnkName() {
        return bnkName;
    }

    public String getBnkNo() {
        return bnkNo;
    }

    public String getCrdNoLast() {
        return crdNoLast;
    }

    public String getCrdTyp() {
        return crdTyp;
    }

    public String getIsSupport() {
        return isSupport;
    }

    public void setBnkName(String bnkName) {
        this.bnkName = bnkName;
    }

    public void setBnkNo(String bnkNo) {
        this.bnkNo = bnkNo;
    }

    public void setCrdNoLast(String crdNoLast) {
        this.crdNoLast = crdNoLast;
    }

    public void setCrdTyp(String crdTyp) {
        this.crdTyp = crdTyp;
    }

    public void setIsSupport(String isSupport) {
        this.isSupport = isSupport;
    }
}
