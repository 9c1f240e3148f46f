/*
 * Holds a payment serial number plus one result per payment channel. The WeChat and Lakala results
 * are nested beans, while the Alipay and UnionPay results are plain strings. The object fields are
 * null until set.
 */
package com.rendadex.zero.entity;

public class PayOrderBean {


    /**
     * paymentSn : 支付单号
     * aliPayAppResult : 阿里订单
     * wxPayAppOrderResult : {"appid":"<WECHAT_APP_ID>","noncestr":"6iCmLgvInKzdZu1G","package":"Sign=WXPay","partnerid":"<PARTNER_ID>","prepayid":"<PREPAY_ID>","timestamp":"1553751166","sign":"<SIGN>"}
     * unionPayOrderResult : 银联订单
     * lakalaPayOrderResult : {"command":"","data":"商户号^组织^设备号^订单编号^拉卡拉订单号^二维码信息^支付参数","returnCode":"1000","returnMsg":"成功","trace":"20181218085600"}
     */
    public String paymentSn;
    public String aliPayAppResult;
    public WeChatPayOrderBean wxPayAppOrderResult;
    public String unionPayOrderResult;
    public LakalaPayOrderBean lakalaPayOrderResult;

}
