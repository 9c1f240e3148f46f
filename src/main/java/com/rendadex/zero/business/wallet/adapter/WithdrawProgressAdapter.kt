/*
 * Shows a withdrawal's progress steps as a RecyclerView list. Each row inflates one layout, whose
 * holder keeps a DividerView and two text views. Binding fills in the step's status text and start
 * time. It also chooses the divider's draw direction and gradient end color from the row's
 * position, so the connecting line fades out at the last row.
 */
package com.rendadex.zero.business.wallet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendadex.zero.R
import com.rendadex.zero.entity.WalletWithdrawProgress
import com.rendadex.zero.view.DividerView

class WithdrawProgressAdapter(var mContext: Context, var progressData: List<WalletWithdrawProgress>) :
    RecyclerView.Adapter<WithdrawProgressAdapter.MyWithdrawHolder>() {
    
    override fun getItemCount(): Int {
        return progressData.size
    }

    override fun onBindViewHolder(holder: MyWithdrawHolder, position: Int) {
        val colorStart = mContext.getColor(R.color.app_color_primary)
        var colorEnd = mContext.getColor(R.color.app_color_primary)
        
        // Position picks the case: for 3 rows, index 0 is FIRST, 1 is MIDDLE and 2 is LAST. A
        // single row only matches the first branch, so it stays FIRST but still fades to the
        // background color.
        val gradientDirection: Int = if (position == 0) {
            if (progressData.size == 1) {
                colorEnd = mContext.getColor(R.color.app_color_bg)
            }
            DividerView.DIRECTION_FIRST
        } else if (position == progressData.size - 1) {
            colorEnd = mContext.getColor(R.color.app_color_bg)
            DividerView.DIRECTION_LAST
        } else {
            DividerView.DIRECTION_MIDDLE
        }
        // Direction and colors are set on every bind, because recycled holders keep values from an
        // earlier position.
        holder.dividerLine.setLineDrawDirection(gradientDirection)
        holder.dividerLine.setLineColor(colorStart, colorEnd)
        
        val withdrawProgress = progressData[position]
        holder.tvWithdrawTitle.text = withdrawProgress.statusText
        holder.tvWithdrawTime.text = withdrawProgress.effectiveStartTime
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyWithdrawHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.activity_wallet_withdraw_progress, parent, false)
        return MyWithdrawHolder(view)
    }

    /**
     * The views are looked up once per inflated row, then reused on each later bind.
     */
    class MyWithdrawHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dividerLine: DividerView = itemView.findViewById(R.id.divider_line)
        val tvWithdrawTitle: TextView = itemView.findViewById(R.id.tv_withdraw_title)
        val tvWithdrawTime: TextView = itemView.findViewById(R.id.tv_withdraw_time)
        
    }
}
