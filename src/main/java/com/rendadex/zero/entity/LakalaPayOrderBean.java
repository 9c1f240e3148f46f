/*
 * Serializable payment order result: prepay id, order id, token, trade type, the xcx username and
 * path, an h5 jump URL and pay info, all strings.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

public class LakalaPayOrderBean implements Serializable {
    public String prePayId;
    public String orderId;
    public String token;
    public String tradeType;
    public String xcxUsername;
    public String xcxReqpath;
    public String h5JumpUrl;
    public String payInfo;
}
