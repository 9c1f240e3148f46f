package com.rendadex.zero.entity

import java.io.Serializable

//绑卡实体对象
data class CardBindParams(
    var cardName: String?, //开户行名称
    var cardNo: String?, //卡号
    var cardtYpe: String?, //卡类型
    var crdExpDat: String?, //信用卡有效期卡类型是信用卡
    var cvn2: String?, //信用卡有信用卡背后后三位
    var idNumber: String?, //证件号码
    var logo: String?, //卡logo
    var mobile: String?, //银行预留手机号
    var realName: String? //姓名
) : Serializable
