/*
 * Adapter for a flat list of car series grouped by child brand. Each row shows the series name and
 * image, and the first row of each child-brand group also shows that brand's name as a header. A
 * debounced tap posts the series over the default EventBus. Grouping relies on rows of the same
 * childBrandid being contiguous, as CarSeriesFragment builds them.
 */
package app.car.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.CarSeriesBean;
import com.rendadex.zero.entity.MessageEvent;

import com.blankj.utilcode.util.ClickUtils;
import app.util.GlideImageLoader;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系列表
 *
 */
public class CarSeriesAdapter extends RecyclerView.Adapter<CarSeriesAdapter.CarSeriesViewHolder> {
    private Context context;
    private List<CarSeriesBean> seriesList = new ArrayList<>();

    public CarSeriesAdapter(Context context, List<CarSeriesBean> seriesList) {
        this.context = context;
        this.seriesList = seriesList;
    }

    public String getBrandId(int position) {
        return seriesList.get(position).childBrandid;
    }

    /**
     * Linear scan returning the index of the first row with this child brand id, or -1 when none
     * matches; it is called for every bind, so each bind costs time proportional to the list size.
     */
    public int findBrandPosition(String brandId) {
        for (int i = 0; i < getItemCount(); i++) {
            if (seriesList.get(i).childBrandid.equals(brandId)) {
                return i;
            }
        }
        return -1;
    }

    public class CarSeriesViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView brandHeader;
        ImageView imageView;
        TextView nameText;

        public CarSeriesViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            brandHeader = itemView.findViewById(R.id.brandHeader);
            imageView = itemView.findViewById(R.id.imageView);
            nameText = itemView.findViewById(R.id.nameText);
        }
    }

    @NonNull
    @Override
    public CarSeriesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_select_car_series_item, parent, false);
        return new CarSeriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CarSeriesViewHolder holder, int position) {
        CarSeriesBean series = seriesList.get(position);
        // A row is a group's first exactly when the first match for its brand id is itself: ids
        // [a, a, b] show headers on rows 0 and 2.
        if (findBrandPosition(getBrandId(position)) == position) {
            holder.brandHeader.setVisibility(View.VISIBLE);
            holder.brandHeader.setText(series.childBrandname);
        } else {
            // Hiding explicitly is needed because holders are reused and may still show a header
            // from an earlier row.
            holder.brandHeader.setVisibility(View.GONE);
        }
        holder.nameText.setText(series.name);
        GlideImageLoader.loadImage(context, series.imageUrl, holder.imageView);
        holder.container.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                // Posts "com.select_series_or_model" with the series name, id and a true flag for
                // subscribers matching on that string.
                EventBus.getDefault().post(new MessageEvent("com.select_series_or_model", series.name, series.id, true));
            }
        });
    }

    @Override
    public int getItemCount() {
        if (seriesList == null) return 0;
        return seriesList.size();
    }
}
