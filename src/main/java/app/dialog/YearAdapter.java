/*
 * Shows model years, one text row each, and reports the position of the tapped row to the
 * listener.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.CarGoodsListYearsBean;

import java.util.List;

/**
 * 年款列表
 */
public class YearAdapter extends RecyclerView.Adapter<YearAdapter.YearViewHolder> {
    private final Context context;
    private final List<CarGoodsListYearsBean> years;
    private final OnYearClickListener listener;

    public YearAdapter(Context context, List<CarGoodsListYearsBean> years, OnYearClickListener listener) {
        this.context = context;
        this.years = years;
        this.listener = listener;
    }

    @Override
    public YearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new YearViewHolder(LayoutInflater.from(context).inflate(R.layout.item_car_year, parent, false));
    }

    @Override
    public void onBindViewHolder(YearViewHolder holder, int position) {
        holder.yearText.setText(years.get(position).year);
        // The position is read when the row is tapped, so it stays right after rows move. It is -1
        // (NO_POSITION) for a row that is being removed.
        holder.itemView.setOnClickListener(v -> listener.onYearSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown and onBindViewHolder never reads the
        // list.
        return years == null ? 0 : years.size();
    }

    public interface OnYearClickListener {
        void onYearSelected(int position);
    }

    /**
     * Keeps the year text view, which is found once when the row is created.
     */
    static class YearViewHolder extends RecyclerView.ViewHolder {
        TextView yearText;

        YearViewHolder(View v) {
            super(v);
            yearText = v.findViewById(R.id.tv_car_year);
        }
    }
}
