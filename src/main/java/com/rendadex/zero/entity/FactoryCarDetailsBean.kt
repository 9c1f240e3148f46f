/*
 * Carries a manufacturer car source's details as a serializable bean and derives money values from
 * its raw fields: a deposit chosen by amountType and count, and a base price scaled from
 * basisPrice.
 */
package com.rendadex.zero.entity

import java.io.Serializable
import java.math.BigDecimal
import java.util.ArrayList

/**
 * 厂商车源详情实体
 */
class FactoryCarDetailsBean : Serializable {

    /** 数据id */
    var snapshotId: String? = null

    /** 创建时间 */
    var effectiveStartTime: String? = null

    /** 指导价格 */
    var guidePrice: Double? = null

    /** 车源颜色：到厂预计外  观*/
    var carOuterColor: List<String>? = ArrayList()

    /** 车源颜色：到厂预计内  饰*/
    var carInnerColor: List<String>? = ArrayList()

    /** 是否自定义价格 FIXED_VALUE:是*/
    var amountType: String? = null

    /** 自定义价格参考数目,用于计算订金*/
    var count: Double? = null

    /** 基准价（自定义价格）*/
    var basisPrice: String? = null

    /** 品牌*/
    var brand: String? = null

    /** 品牌简写*/
    var brandId: String? = null

    /** 厂商简写*/
    var factoryAbbreviations: String? = null

    /** 车型*/
    var carSeries: String? = null

    /** 车型id*/
    var carSeriesId: String? = null

    /** 车系*/
    var carModel: String? = null

    /** 车系id*/
    var carModelId: String? = null

    /** 标记说明*/
    var carRemark: String? = null

    /** 车源图片*/
    var carImage: List<String>? = ArrayList()

    var carSourceTypeId: Int? = null

    /** 所属租户*/
    var tenantId: String? = null

    /** 创建人*/
    var uid: String? = null

    /** 所属车型*/
    var productId: String? = null

    /** 车辆描述*/
    var carFactoryIllustrate: String? = null

    /** 车源一些配置参数*/
    var configurationList: List<CarConfiguration>? = ArrayList()
    /**
     * Deposit rule: FIXED_VALUE divides count by 100, so count 50000 gives 500.0; both percent
     * types take count percent of countPrice, so countPrice 200000 with count 5 gives 10000.0.
     */
    fun getPayDeposit(countPrice: Double?): Double? {
        return when (amountType) {
            "FIXED_VALUE" -> { //固定价格
                count?.let { it / 100.00f }
            }
            "BALANCE_PERCENT" -> { //剩余百分比
                // A missing count returns 0.0 at once, while a missing countPrice yields null.
                val percent = count ?: return 0.00
                countPrice?.let { it * (percent / 100.00f) }
            }
            "TOTAL_PERCENT" -> { //总价百分比
                val percent = count ?: return 0.00
                countPrice?.let { it * (percent / 100.00f) }
            }
            else -> {
                // An unknown or null amountType means no deposit.
                0.00
            }
        }
    }

    /**
     * basisPrice is read as a decimal times 10000, so "12.5" gives 125000.0; null or unparseable
     * text gives 0.0 rather than null.
     */
    val basisPriceNumber: Double?
        get() = basisPrice?.toBigDecimalOrNull()?.multiply(BigDecimal.valueOf(10000))?.toDouble() ?: 0.0
}
