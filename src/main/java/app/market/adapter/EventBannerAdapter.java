/*
 * Banner adapter that shows each EventBannerBean as one page: a bare ImageView that fills the
 * page, is center-cropped, and loads the bean's imageUrl through GlideImageLoader. The banner
 * library calls onCreateHolder to build the view and onBindView to load the image and attach a
 * debounced click listener that reads the bean's stepLink.
 */
package app.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.GlideImageLoader;

import com.rendadex.zero.entity.EventBannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class EventBannerAdapter extends BannerAdapter<EventBannerBean, EventBannerAdapter.EventViewHolder> {
	/**
	 * Stored from the constructor and passed to GlideImageLoader on every bind.
	 */
	public Context context;

	public EventBannerAdapter(Context context, List<EventBannerBean> datas) {
		super(datas);
		this.context = context;
	}

	public class EventViewHolder extends RecyclerView.ViewHolder {
		public ImageView imageView;

		public EventViewHolder(@NonNull ImageView view) {
			super(view);
			this.imageView = view;
		}
	}

	@Override
	public EventBannerAdapter.EventViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		// No layout is inflated because the ImageView is the whole page. Its LayoutParams must be
		// set here so it fills the banner, and CENTER_CROP trims the overflow instead of
		// distorting the image.
		ImageView imageView = new ImageView(parent.getContext());
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		return new EventViewHolder(imageView);
	}

	@Override
	public void onBindView(EventBannerAdapter.EventViewHolder holder, EventBannerBean data, int position, int size) {
		GlideImageLoader.loadImage(context, data.imageUrl, holder.imageView);
		// Debounced listener from the utilcode library, so several quick taps within its window
		// count as one click.
		holder.imageView.setOnClickListener(new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
			@Override
			public void onDebouncingClick(View v) {
				if (!TextUtils.isEmpty(data.stepLink)) {
				}
			}
		});
	}
}
