package com.rendadex.zero.entity

/**
 * Both values must be passed to the constructor; iconSrc may be null.
 */
class FlowBean(/*流程 图标 id*/var iconSrc: Int?, var title: String?)
