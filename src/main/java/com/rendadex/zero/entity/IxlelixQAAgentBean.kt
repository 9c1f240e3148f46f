/*
 * Serializable holder for one agent's profile strings and its list of brand entries.
 */
package com.rendadex.zero.entity

import java.io.Serializable
import java.util.ArrayList

class IxlelixQAAgentBean: Serializable {
    var agentUid: String? = null


    var agentHead: String? = null


    var agentSex: String? = null


    var agentNick: String? = null

    /**
     * Starts empty, not null.
     */
    var brandList:ArrayList<IxlelixQAAgentBrandBean> = arrayListOf()
}
