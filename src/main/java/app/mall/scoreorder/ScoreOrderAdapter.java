/*
 * Adapter for points-mall orders: each row shows the first product's image, title, points paid,
 * creation time and a status, and finished orders get a delete button. Click listeners are
 * attached once per holder in onCreateViewHolder and look up the row's order at click time, so
 * recycled holders act on their current row. Tapping a row opens ScoreOrderDetailActivity with the
 * order id. Deleting asks for confirmation, sends a DELETE request, and removes the row only after
 * the server succeeds.
 */
package app.mall.scoreorder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.business.my.order.ScoreOrderDetailActivity;
import com.rendadex.zero.entity.ScoreOrderBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;

import com.blankj.utilcode.util.ClickUtils;
import app.dialog.ConfirmDialog;
import app.dialog.ProgressDialogHelper;
import app.util.DateFormatter;
import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分订单列表
 *
 */
public class ScoreOrderAdapter extends RecyclerView.Adapter<ScoreOrderAdapter.ScoreOrderViewHolder> {
    private Context context;
    /**
     * Holds the caller's list, not a copy, so removals here also change the owner's list.
     */
    private List<ScoreOrderBean> orders = new ArrayList<>();

    public ScoreOrderAdapter(Context context, List<ScoreOrderBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    public class ScoreOrderViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        TextView priceText;
        ImageView deleteButton;
        TextView statusText;
        TextView timeText;

        public ScoreOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            priceText = itemView.findViewById(R.id.priceText);
            deleteButton = itemView.findViewById(R.id.deleteButton);
            statusText = itemView.findViewById(R.id.statusText);
            timeText = itemView.findViewById(R.id.timeText);
        }
    }

    @NonNull
    @Override
    public ScoreOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycer_score_order_item, parent, false);
        ScoreOrderViewHolder holder = new ScoreOrderViewHolder(view);
        view.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                Intent intent = new Intent(context, ScoreOrderDetailActivity.class);
                // getLayoutPosition is read at tap time rather than captured at creation, because
                // this holder is rebound to different rows as the list scrolls.
                intent.putExtra("id", orders.get(holder.getLayoutPosition()).id);
                context.startActivity(intent);
            }
        });
        holder.deleteButton.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                ConfirmDialog confirmDialog = new ConfirmDialog(context, "删除订单后不可恢复，确认删除？", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The position is read again when the user confirms and passed along, so
                        // the removal after the request targets the row confirmed here.
                        deleteOrder(orders.get(holder.getLayoutPosition()).id, holder.getLayoutPosition());
                    }
                });
                confirmDialog.show();
            }
        });
        return holder;
    }

    /**
     * On success the order is removed at the given index and the whole list is redrawn; on error
     * the list is untouched and the error message is shown.
     */
    private void deleteOrder(String orderId, int position) {
        ProgressDialogHelper.showProgress();
        OkGoUtil.delete("https://shop.example/api/mall/v1/order/app/" + orderId).execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                orders.remove(position);
                notifyDataSetChanged();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ScoreOrderViewHolder holder, int position) {
        ScoreOrderBean scoreOrderBean = orders.get(position);
        // The cover comes only from the first product's images; with no products the cover view is
        // not set.
        if (scoreOrderBean.productInfoList != null && scoreOrderBean.productInfoList.size() != 0) {
            GlideImageLoader.loadImage(context, scoreOrderBean.productInfoList.get(0).images, holder.cover);
        }
        holder.title.setText(scoreOrderBean.title);
        // A payment total of 100 shows as "已支付：100积分".
        holder.priceText.setText("已支付：" + scoreOrderBean.paymentTotal + "积分");
        holder.timeText.setText(DateFormatter.formatTime(scoreOrderBean.createdTime));
        // Only PAYMENT and FINISH are handled: paid orders hide the delete button and finished
        // ones show it, while any other state sets neither the status text nor the button.
        switch (scoreOrderBean.state) {
            case "PAYMENT":
                holder.statusText.setText("已支付");
                holder.deleteButton.setVisibility(View.GONE);
                break;
            case "FINISH":
                holder.statusText.setText("已完成");
                holder.deleteButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (orders == null) return 0;
        return orders.size();
    }
}
