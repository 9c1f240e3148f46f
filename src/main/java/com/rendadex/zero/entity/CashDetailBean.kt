package com.rendadex.zero.entity

//提现明细
class CashDetailBean(
    var name: String, //户名
    var time: String, //时间
    var sex: Int, //1=女 2=男 3=企
    var phone: String //手机号
)
