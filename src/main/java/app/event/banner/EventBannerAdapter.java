/*
 * Supplies the pages of an event banner. Each page is a full-size, center-cropped ImageView made
 * in code, filled with the entry's image, and opens the entry's link in AdWebActivity when tapped.
 * The banner library calls onCreateHolder to build a page and onBindView to show an
 * EventBannerBean in it.
 */
package app.event.banner;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.business.event.AdWebActivity;
import com.rendadex.zero.entity.EventBannerBean;
import com.youth.banner.adapter.BannerAdapter;

import com.blankj.utilcode.util.ClickUtils;
import app.util.GlideImageLoader;

import java.util.List;

public class EventBannerAdapter extends BannerAdapter<EventBannerBean, EventBannerAdapter.EventBannerViewHolder> {

    public Context context;

    public EventBannerAdapter(Context context, List<EventBannerBean> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public void onBindView(EventBannerViewHolder holder, EventBannerBean data, int position, int size) {
        GlideImageLoader.loadImage(context, data.imageUrl, holder.imageView);
        // The listener is replaced on every bind and captures this call's data, so a reused page
        // always opens the link of the entry it now shows. A null or empty stepLink ignores the
        // tap. The extras are the same ones the feed ad click in FirstFindAdapter sends.
        holder.imageView.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                if (!TextUtils.isEmpty(data.stepLink)) {
                    Intent intent = new Intent(context, AdWebActivity.class);
                    intent.putExtra("url", data.stepLink);
                    intent.putExtra("adId", data.id);
                    intent.putExtra("title", data.bannerName);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public EventBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // MATCH_PARENT in both directions with CENTER_CROP fills the whole page, cropping the
        // image rather than leaving empty bars.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new EventBannerViewHolder(imageView);
    }

    public class EventBannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public EventBannerViewHolder(@NonNull ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

}
