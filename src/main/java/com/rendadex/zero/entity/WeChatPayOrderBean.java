/*
 * Carries the string parameters for a WeChat app payment request: app and partner ids, prepay id,
 * nonce, timestamp, package value, signature and sign type.
 */
package com.rendadex.zero.entity;

import java.io.Serializable;

public class WeChatPayOrderBean implements Serializable {

    /**
     * appId : <WECHAT_APP_ID>
     * timeStamp : 1588063472479
     * prepayId :
     * nonceStr : 1588063472479
     * partnerId : <WECHAT_PARTNER_ID>
     */

    public String appId;
    public String timeStamp;
    public String prepayId;
    public String nonceStr;
    public String partnerId;
    public String packageValue;
    public String paySign;
    public String signType;
}
