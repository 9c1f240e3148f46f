/*
 * One answerList entry, optionally holding a store, a brand template and an agent list.
 */
package com.rendadex.zero.entity

import java.io.Serializable
import java.util.ArrayList

class IxlelixQAContentBean : Serializable {
    var storeVO: IxlelixQAStoreBean? = null

    var agent: ArrayList<IxlelixQAAgentBean> = arrayListOf()

    var brandTemplate: IxlelixQABrandBean? = null
}
