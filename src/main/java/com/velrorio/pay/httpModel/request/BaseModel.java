package com.velrorio.pay.httpModel.request;

/**
 * A servlet call: what is sent and how the answer is read.
 */
public class BaseModel<Req, Resp> {
    /**
     * Both fields start null and are filled by the caller.
     */
    public Req request;
    public Resp response;
}
