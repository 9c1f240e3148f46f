/*
 * Binds a list of car series into RecyclerView rows, each showing an image, a name, an optional
 * price and a selection number. Each holder gets its click listener once, when it is created. A
 * tap reports the holder's current layout position to OnCarClickListener, so the caller decides
 * what the tap does.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.GlideImageLoader;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.LiveCarListBean;

import common.click.ViewClickHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型选择列表适配器
 */
public class LiveCarAdapter extends RecyclerView.Adapter<LiveCarAdapter.CarViewHolder> {

	/**
	 * The constructor replaces this with its argument, which may be null; getItemCount then
	 * reports zero.
	 */
	public List<LiveCarListBean> cars = new ArrayList<>();
	public Context context;
	public OnCarClickListener listener;

	public LiveCarAdapter(Context context, List<LiveCarListBean> cars, OnCarClickListener listener) {
		this.context = context;
		this.cars = cars;
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(CarViewHolder holder, int position) {
		final LiveCarListBean car = cars.get(position);
		GlideImageLoader.loadImageWithSize(car.seriesImage, R.drawable.img_default,
				holder.image);
		// Checked cars show their checkNum; unchecked ones hide it with INVISIBLE, which keeps its
		// space in the layout.
		if (car.isCheck) {
			holder.checkNumText.setVisibility(View.VISIBLE);
			holder.checkNumText.setText(car.checkNum + "");
		} else {
			holder.checkNumText.setVisibility(View.INVISIBLE);
		}
		holder.nameText.setText(car.seriesName);
		// An empty or null price hides the price text and keeps its space in the layout.
		if (!TextUtils.isEmpty(car.price)) {
			holder.priceText.setVisibility(View.VISIBLE);
			holder.priceText.setText(car.price);
		} else {
			holder.priceText.setVisibility(View.INVISIBLE);
		}
	}

	@NonNull
	@Override
	public CarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_lice_car_select,
				parent, false);
		final CarViewHolder holder = new CarViewHolder(view);
		// The position is read at click time rather than captured at creation, so a recycled
		// holder reports the row it currently shows.
		holder.itemLayout.setOnClickListener(new ViewClickHelper.OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				listener.onItemClick(holder.getLayoutPosition());
			}
		});
		return holder;
	}

	@Override
	public int getItemCount() {
		if (cars == null) {
			return 0;
		}
		return cars.size();
	}

	public class CarViewHolder extends RecyclerView.ViewHolder {

		public LinearLayout itemLayout;
		public TextView checkNumText;
		public ImageView image;
		public TextView nameText;
		public TextView priceText;

		public CarViewHolder(View itemView) {
			super(itemView);
			itemLayout = itemView.findViewById(R.id.itemLayout);
			checkNumText = itemView.findViewById(R.id.checkNumText);
			image = itemView.findViewById(R.id.image);
			nameText = itemView.findViewById(R.id.nameText);
			priceText = itemView.findViewById(R.id.priceText);
		}
	}

	public interface OnCarClickListener {
		void onItemClick(int position);
	}
}
