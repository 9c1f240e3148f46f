/*
 * Adapter that shows each car brand as a row with its name and logo, and on a debounced tap
 * broadcasts the chosen brand over the default EventBus rather than calling back into its host. It
 * reads from the list handed to its constructor, so whoever owns that list refills it and calls a
 * notify method to redraw.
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
import com.rendadex.zero.entity.CarBrandBean;
import com.rendadex.zero.entity.MessageEvent;

import com.blankj.utilcode.util.ClickUtils;
import app.util.GlideImageLoader;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 车品牌列表
 *
 */
public class CarBrandAdapter extends RecyclerView.Adapter<CarBrandAdapter.CarBrandViewHolder> {
    private Context context;
    /**
     * Holds the caller's list itself, not a copy; the initial empty list is replaced in the
     * constructor.
     */
    private List<CarBrandBean> brands = new ArrayList<>();

    public CarBrandAdapter(Context context, List<CarBrandBean> brands) {
        this.context = context;
        this.brands = brands;
    }

    public class CarBrandViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView logo;
        TextView nameText;

        public CarBrandViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            logo = itemView.findViewById(R.id.logo);
            nameText = itemView.findViewById(R.id.nameText);
        }
    }

    @NonNull
    @Override
    public CarBrandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_select_car_brand_item, parent, false);
        return new CarBrandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CarBrandViewHolder holder, int position) {
        CarBrandBean brand = brands.get(position);
        holder.nameText.setText(brand.name);
        GlideImageLoader.loadImage(context, brand.logoUrl, holder.logo);
        // Tapping posts a "com.select_brand" event carrying the brand name and id; subscribers
        // match on that exact string, and the debouncing listener drops rapid repeat taps.
        holder.container.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                EventBus.getDefault().post(new MessageEvent("com.select_brand", brand.name, brand.id));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of throwing.
        if (brands == null) return 0;
        return brands.size();
    }
}
