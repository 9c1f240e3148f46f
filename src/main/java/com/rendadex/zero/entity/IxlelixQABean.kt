package com.rendadex.zero.entity

import android.text.TextUtils
import java.io.Serializable
import java.util.ArrayList

class IxlelixQABean : Serializable {
        var image: String? = null
        var avatar: String? = null
        var carSourceId: String? = null
        var answer: String? = null
        var sources: SourcesBean? = null
        var answerList: ArrayList<IxlelixQAContentBean> = arrayListOf()
        var myMsg: String? = null
        var isOpen = false
        /**
         * Nullable; only an explicit true marks the item as the user's own message.
         */
        var myself:Boolean?=false
        var type: String? = null
        var cards:ArrayList<IxlelixQACardBean> = arrayListOf()

        // Derives the item type from the sender and the presence of an answer, storing it in type
        fun gettype(): String? {
            // IS_MY takes priority over MSG. When neither applies, the stored type is returned
            // unchanged, possibly null.
            if (myself==true) {
                type = "IS_MY"
            } else if (!TextUtils.isEmpty(answer)) {
                type = "MSG"
            }
            return type
        }

}
