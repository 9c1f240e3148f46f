/*
 * Holds the single merchant value mercCnm read by ModelMercInfo from its reply.
 */
package com.velrorio.pay.httpModel.response;

public class ResponseMercInfo {

    public String mercCnm;

    public String getMercCnm() {
        return mercCnm;
    }

    public void setMercCnm(String mercCnm) {
        this.mercCnm = mercCnm;
    }

}
