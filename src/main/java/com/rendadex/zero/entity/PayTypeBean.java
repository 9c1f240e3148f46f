package com.rendadex.zero.entity;

import com.rendadex.zero.business.wallet.bean.BankCardListBean;

/**
 * 付款方式列表
 */

public class PayTypeBean {


    /**
     * code : 1001
     * name : 微信
     * icon : 图标url
     * status : 0
     * payDefault : 1：是 0：否
     */
//    微信支付方式：1001
//    支付宝支付方式：1002
//    公司对公账户转账：1003
//    公户所在银行：1004
//    智能余额：1005
//    拉卡拉：1006
//    银联：1007

    public String code;
    /**
     * Text, so compare with "1005", not the number 1005; every listed value is a four-digit
     * string.
     */
    public String name;

    /**
     * 余额需要的参数字段
     */
    public BankCardListBean accountBankCard; //默认银行卡

    public int status;  //标签：0 无标签，1 推荐方式，2不可用，3上新
    public String icon;  //"图标url
    public boolean payDefault;  //是否默认

}
