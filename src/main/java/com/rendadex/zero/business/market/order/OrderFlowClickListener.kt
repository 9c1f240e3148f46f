/*
 * Opens MarketOrderWebActivity for a custom order flow, passing the flow name as "title" and the
 * flow's page URL with the stored token as "url".
 */
package com.rendadex.zero.business.market.order

import android.content.Intent
import android.view.View
import com.rendadex.zero.entity.OrderExtendFlowBean
import com.rendadex.zero.business.market.order.MarketOrderDetailActivity.OrderDetailCallback

class OrderFlowClickListener(private val bean: OrderExtendFlowBean, private val callback: OrderDetailCallback) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(callback.activity.mContext, MarketOrderWebActivity::class.java)
        intent.putExtra("title", bean.flowName)
        // Appends the token with "&", which expects extendH5Url to already contain a query string.
        intent.putExtra("url", bean.extendH5Url + "&token=" + callback.activity.mSp.token)
        callback.activity.startActivity(intent)
    }
}
