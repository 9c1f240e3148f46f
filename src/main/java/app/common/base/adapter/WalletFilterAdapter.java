/*
 * Shows the labels of the wallet bill filters, one per row, and passes the position of the tapped
 * row to the listener.
 */
package app.common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.WalletFilter;

import java.util.List;

/**
 * 钱包账单筛选列表
 */
public class WalletFilterAdapter extends RecyclerView.Adapter<WalletFilterAdapter.FilterHolder> {
    private final Context context;
    private final List<WalletFilter> filters;
    private final OnItemClickListener listener;

    public WalletFilterAdapter(Context context, List<WalletFilter> filters, OnItemClickListener listener) {
        this.context = context;
        this.filters = filters;
        this.listener = listener;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterHolder(LayoutInflater.from(context).inflate(R.layout.item_wallet_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        holder.name.setText(filters.get(position).getLabel());
        // getAdapterPosition is read when the row is tapped, so the position follows any row
        // moves. It is -1 (NO_POSITION) for a row that is being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    /**
     * Finds the label view once, when the row is created, so that binding only has to set its
     * text.
     */
    static class FilterHolder extends RecyclerView.ViewHolder {
        final TextView name;

        FilterHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_wallet_filter_name);
        }
    }

    /**
     * onItemClick receives the position of the tapped filter in the list given to the constructor.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onDismiss();
    }
}
