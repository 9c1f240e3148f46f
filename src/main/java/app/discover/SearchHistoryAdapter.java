/*
 * Shows search history strings in a list and reports which row was tapped to a listener supplied
 * by the caller, which decides what to do with that position.
 */
package app.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;

import common.click.ViewClickHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * This is called on every tap without a null check, so the constructor must receive a non-null
     * listener.
     */
    public OnItemClickListener listener;

    public List<String> items = new ArrayList<>();
    public Context context;

    public SearchHistoryAdapter(Context context, List<String> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public SearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchHistoryViewHolder viewHolder = new SearchHistoryViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false));
        // The listener is registered once per holder; getLayoutPosition is read at tap time, so
        // the reported index follows the holder through recycling, and the caller maps it back to
        // its own list.
        viewHolder.textView.setOnClickListener(new ViewClickHelper.OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                listener.onItemClick(viewHolder.getLayoutPosition());
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SearchHistoryViewHolder holder, int position) {
        // Each row shows the string at its position unchanged.
        holder.textView.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        if (items == null) return 0;
        return items.size();
    }

    public class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public SearchHistoryViewHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.search_item_history_text);
        }
    }
}
