/*
 * Binds advertisement entries into a banner carousel. Each page shows the ad image and a badge
 * when the ad is flagged, and a debounced tap opens AdWebActivity for the ad's link.
 */
package app.mall;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.business.event.AdWebActivity;
import com.rendadex.zero.entity.AdBean;
import com.youth.banner.adapter.BannerAdapter;

import com.blankj.utilcode.util.ClickUtils;
import app.util.GlideImageLoader;

import java.util.List;

public class AdBannerAdapter extends BannerAdapter<AdBean, AdBannerAdapter.AdViewHolder> {
    private Context context;

    public AdBannerAdapter(Context context, List<AdBean> items) {
        super(items);
        this.context = context;
    }

    @Override
    public AdViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.holder_ad_banner, parent, false);
        return new AdViewHolder(view);
    }

    @Override
    public void onBindView(AdViewHolder holder, final AdBean bean, int position, int size) {
        GlideImageLoader.loadImage(context, bean.imageUrl, holder.image);

        // Only adTip == 1 shows the badge; any other value hides it.
        if (bean.adTip == 1) {
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.GONE);
        }

        //点击跳转详情
        holder.image.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                // For an ad without a stepLink, a tap does nothing.
                if (!TextUtils.isEmpty(bean.stepLink)) {
                    // The web page receives the link, the ad id and the banner name as extras
                    // under the keys url, adId and title.
                    Intent intent = new Intent(context, AdWebActivity.class);
                    intent.putExtra("url", bean.stepLink);
                    intent.putExtra("adId", bean.id);
                    intent.putExtra("title", bean.bannerName);
                    context.startActivity(intent);
                }
            }
        });
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView badge;

        public AdViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_ad);
            badge = itemView.findViewById(R.id.avd_tv_flag);
        }
    }
}
