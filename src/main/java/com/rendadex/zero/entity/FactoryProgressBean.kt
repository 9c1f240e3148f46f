/*
 * Holds the display state of one progress card for a factory car order; each constructor fills the
 * fields of one card kind and leaves the others at their defaults, passing any given time through
 * DateFormatter.format into timer.
 */
package com.rendadex.zero.entity

import app.util.DateFormatter

class FactoryProgressBean {

    //轮播图照片Url列表
    var photos: List<String>? = ArrayList()


    var audit: FactoryOrderCarAudit? = null
    var title: String? = null
    var auditRefused: Boolean = false
    var warningMsg: String? = null
    var timer: String? = null
    var uploadBtnName: String? = null

    constructor(title: String?, timer: String?) {
        this.title = title
        // A null time leaves timer null and skips formatting.
        this.timer = if (timer != null) DateFormatter.format(timer) else null
    }


    /**
     * 上传交车图片 卡片
     * @param title             卡片title名
     * @param timer             上传时间
     * @param photos            图片列表 url
     */
    constructor(title: String?, timer: String?, photos: List<String>?) {
        this.photos = photos
        this.title = title
        // The button label appears only while no photos exist; a null list and an empty list both
        // count as none.
        if (photos == null || photos.isEmpty()) {
            uploadBtnName = "上传交车图片"
        }
        warningMsg = "上传交车照片可获取积分/机油/保养等奖励"
        if (timer != null) {
            this.timer = "上传时间 " + DateFormatter.format(timer)
        }
    }


    /**
     * 上传发票卡片
     * @param title             卡片名称
     * @param audit             审核信息
     */
    constructor(title: String?, audit: FactoryOrderCarAudit?) {
        this.audit = audit
        this.title = title
        warningMsg = "上传发票，保证车辆维修"
        // A present audit gives a time from completeTime and no button; a null audit gives the
        // button and no time.
        timer = if (audit != null) "上传时间 " + DateFormatter.format(audit.completeTime) else null
        if (audit == null) {
            uploadBtnName = "上传发票"
        }
    }


    /**
     * 审核卡片
     * @param title             卡片名称
     * @param audit             审核信息
     * @param auditRefused      是否拒绝审核
     */
    constructor(title: String?, audit: FactoryOrderCarAudit?, auditRefused: Boolean) {
        this.auditRefused = auditRefused
        warningMsg = null
        this.title = title
        this.audit = audit
        // Sets no button label; the time comes from auditTime with a leading space.
        timer = if (audit != null) " " + DateFormatter.format(audit.auditTime) else null
    }
}
