/*
 * One title/value row for the car source confirmation list; the two-argument constructor leaves
 * unitPrice as an empty string.
 */
package com.rendadex.zero.entity

/**
 * 确认车源页面——>车源信息列表
 */
class FactoryCarOrderCusData {
    var title //标题
            : String
    var data //信息
            : String?
    var unitPrice: String

    constructor(title: String, data: String?, unitPrice: String) {
        this.title = title
        this.data = data
        this.unitPrice = unitPrice
    }

    constructor(title: String, data: String) {
        this.title = title
        this.data = data
        unitPrice = ""
    }
}
