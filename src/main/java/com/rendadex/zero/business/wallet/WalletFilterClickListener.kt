/*
 * Handles taps on one wallet filter popup and its dismissal, and writes each choice straight into
 * fields of WalletBillActivity. The constructor flags choose one of three modes: bill type when
 * isParent is true, sub-category, or month when selectTime is true. onItemClick stores the chosen
 * value and position, then reloads the bill list and the total. onDismiss redraws the matching
 * title from list at the stored position.
 */
package com.rendadex.zero.business.wallet

import android.widget.ImageView
import android.widget.TextView
import app.common.base.adapter.WalletFilterAdapter
import app.util.DateFormatter
import com.rendadex.zero.R
import com.rendadex.zero.entity.WalletFilter
import java.util.Date

/**
 * onItemClick indexes items, while onDismiss indexes list.
 */
class WalletFilterClickListener(
    private val items: List<WalletFilter>,
    val activity: WalletBillActivity,
    private val selectTime: Boolean,
    private val isParent: Boolean,
    val list: List<WalletFilter>,
) : WalletFilterAdapter.OnItemClickListener {
    override fun onItemClick(position: Int) {
        val walletFilter = items[position]
        if (!selectTime) {
            //选择分类是中的回调
            if (isParent) {
                //选择账单类型时使用
                activity.synthesize = walletFilter.value
                activity.typePosition = position
                activity.findViewById<TextView>(R.id.tv_wallet_classify).text = "全部"
            } else {
                val value = walletFilter.value
                // A sub-category with an empty value keeps the synthesize set by the type choice;
                // for example, type value "A" followed by a category with "" leaves synthesize as
                // "A".
                if (!value.isNullOrEmpty()) {
                    activity.synthesize = walletFilter.value
                }
                activity.classifyPosition = position
            }
        } else {
            activity.findViewById<TextView>(R.id.tv_wallet_month_time).text = walletFilter.label
            // The value must be a non-null numeric string of epoch milliseconds, and the start and
            // end of that day become the time range.
            val date: Date = Date(walletFilter.value!!.toLong())
            activity.timePosition = position
            activity.mStartTime = DateFormatter.startOfDay(date).toString()
            activity.mEndTime = DateFormatter.endOfDay(date).toString()
        }
        // Both requests run only after the fields above are set.
        activity.requestWalletBillList()
        activity.requestWalletTotalExpend()
    }

    override fun onDismiss() {
        if (!selectTime) {
            if (isParent) {
                // Titles come from list at the stored position, so list must contain that index.
                activity.setClassifyTitleData(
                    activity.findViewById<TextView>(R.id.tv_wallet_type),
                    activity.findViewById<ImageView>(R.id.iv_wallet_type_icon),
                    true,
                    list[activity.typePosition].label
                )
            } else {
                activity.setClassifyTitleData(
                    activity.findViewById<TextView>(R.id.tv_wallet_classify),
                    activity.findViewById<ImageView>(R.id.iv_wallet_classify_icon),
                    true,
                    list[activity.classifyPosition].label
                )
            }
        } else {
            activity.setClassifyTitleData(
                activity.findViewById<TextView>(R.id.tv_wallet_month_time),
                activity.findViewById<ImageView>(R.id.iv_wallet_month_time_icon),
                true,
                list[activity.timePosition].label
            )
            // The month text is then set again, from activity.timeFilter at timePosition.
            activity.findViewById<TextView>(R.id.tv_wallet_month_time).text =
                activity.timeFilter[activity.timePosition].label
        }
    }

}
