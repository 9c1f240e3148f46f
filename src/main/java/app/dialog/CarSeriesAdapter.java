/*
 * Read-only list of car series for a live session. Each row shows a 1-based index, image, name,
 * optional price and a pinned marker, and its add button opens a ClueFormDialog for that series.
 * The live id, title and status are passed unchanged into every form dialog it opens.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.LiveCarListBean;

import com.blankj.utilcode.util.ClickUtils;
import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CarSeriesAdapter extends RecyclerView.Adapter<CarSeriesAdapter.SeriesViewHolder> {
    private Context context;
    private List<LiveCarListBean> cars = new ArrayList<>();
    private String liveId,liveTitle,liveStatus;
    public CarSeriesAdapter(Context context, List<LiveCarListBean> cars, String liveId,String liveTitle,String liveStatus) {
        this.context = context;
        this.cars = cars;
        this.liveId=liveId;
        this.liveTitle=liveTitle;
        this.liveStatus=liveStatus;
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder holder, int position) {
        LiveCarListBean liveCarListBean = cars.get(position);
        // Same 1-based numbering as the manage list: position 0 shows "1".
        holder.tvIndex.setText(""+(position+1));
        // Uses the context-based loader, with no empty-logo resource, unlike the manage adapter.
        GlideImageLoader.loadImage(context,liveCarListBean.seriesImage,holder.ivLogo);
        holder.tvCarName.setText(liveCarListBean.seriesName);
        // A null or empty price hides both the prefix and the price.
        if (TextUtils.isEmpty(liveCarListBean.price)) {
            holder.tvPrefix.setVisibility(View.GONE);
            holder.tvPrice.setVisibility(View.GONE);
        } else {
            holder.tvPrefix.setVisibility(View.VISIBLE);
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvPrice.setText(liveCarListBean.price);
        }
        switch (liveCarListBean.type) {//0，非置顶；1，置顶；
            case 0:
                holder.tvTop.setVisibility(View.GONE);
                break;
            case 1:
                holder.tvTop.setVisibility(View.VISIBLE);
                break;
        }
        holder.tvAdd.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                // Each debounced tap opens a new form for the series bound to this row, with its
                // brand and series ids and names.
                new ClueFormDialog(context,liveCarListBean.brandId,liveCarListBean.brandName,liveCarListBean.seriesId,liveCarListBean.seriesName,liveId,liveTitle,liveStatus).show();
            }
        });
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.dialog_car_series, viewGroup, false);
        return new SeriesViewHolder(itemView);
    }
    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        if (this.cars == null) {
            return 0;
        } else {
            return this.cars.size();
        }
    }

    class SeriesViewHolder extends RecyclerView.ViewHolder {
        TextView tvIndex, tvPrice, tvPrefix, tvCarName, tvAdd;
        /**
         * Despite its name this is a LinearLayout that holds the pinned marker.
         */
        LinearLayout tvTop;
        ImageView ivLogo;
        SeriesViewHolder(View v) {
            super(v);
            tvIndex = v.findViewById(R.id.tv_series_index);
            ivLogo = v.findViewById(R.id.iv_series_logo);
            tvCarName = v.findViewById(R.id.tv_series_name);
            tvPrefix = v.findViewById(R.id.tv_series_price_prefix);
            tvPrice = v.findViewById(R.id.tv_series_price);
            tvTop = v.findViewById(R.id.ll_series_top);
            tvAdd = v.findViewById(R.id.tv_add);
        }
    }
}
