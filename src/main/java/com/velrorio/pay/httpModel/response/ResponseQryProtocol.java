/*
 * Holds four protocol strings, two pages and two names, that ModelQryProtocol copies from its
 * reply; fields are public and also exposed through getters and setters.
 */
package com.velrorio.pay.httpModel.response;

public class ResponseQryProtocol {

    /**
     * Null until set; the parser sets all four, possibly to empty strings.
     */
    public String lklProtocolPage;
    public String bankProtocolName;
    public String lklProtocolName;
    public String bankProtocolPage;

    public String getBankProtocolName() {
        return bankProtocolName;
    }

    public String getBankProtocolPage() {
        return bankProtocolPage;
    }

    public String getLklProtocolName() {
        return lklProtocolName;
    }

    public String getLklProtocolPage() {
        return lklProtocolPage;
    }

    public void setBankProtocolName(String bankProtocolName) {
        this.bankProtocolName = bankProtocolName;
    }

    public void setBankProtocolPage(String bankProtocolPage) {
        this.bankProtocolPage = bankProtocolPage;
    }

    public void setLklProtocolName(String lklProtocolName) {
        this.lklProtocolName = lklProtocolName;
    }

    public void setLklProtocolPage(String lklProtocolPage) {
        this.lklProtocolPage = lklProtocolPage;
    }

}
