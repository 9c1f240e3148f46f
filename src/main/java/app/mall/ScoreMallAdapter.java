/*
 * Fills the points mall grid with two kinds of rows, chosen by each item's isAd flag. Ad items
 * become a banner carousel built from their adList, and other items become goods cards showing
 * image, name and point price. Under a StaggeredGridLayoutManager the banner is made to span every
 * column when attached. Tapping a goods card opens GoodsDetailActivity with that item's id.
 */
package app.mall;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.rendadex.zero.R;
import com.rendadex.zero.business.my.mall.GoodsDetailActivity;
import com.rendadex.zero.business.my.mall.ScoreMallActivity;
import com.rendadex.zero.entity.ScoreMallBean;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import com.blankj.utilcode.util.ClickUtils;
import app.util.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分 商城 Adapter
 */
public class ScoreMallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on when creating and binding rows;
     * onCreateViewHolder builds a goods card for any type other than VIEW_BANNER.
     */
    private static final int VIEW_BANNER = 1;
    private static final int VIEW_ITEM = 2;

    private Context context;
    /**
     * Activity whose lifecycle each banner observes, via addBannerLifecycleObserver.
     */
    private ScoreMallActivity activity;
    private List<ScoreMallBean> items = new ArrayList<>();

    public ScoreMallAdapter(Context context, ScoreMallActivity activity, List<ScoreMallBean> items) {
        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isAd ? VIEW_BANNER : VIEW_ITEM;
    }

    @Override
    public void onViewAttachedToWindow(@androidx.annotation.NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        //广告横幅占满整行
        int viewType = this.getItemViewType(holder.getLayoutPosition());
        if (viewType == VIEW_BANNER) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                p.setFullSpan(true);
            }
        }
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        final ScoreMallBean bean = items.get(position);

        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_BANNER:
                BannerViewHolder bannerHolder = (BannerViewHolder) holder;
                // A new AdBannerAdapter over this item's adList is created on every bind, with a
                // circle indicator and the activity as lifecycle owner.
                bannerHolder.banner.setAdapter(new AdBannerAdapter(context, bean.adList)).addBannerLifecycleObserver(activity).setIndicator(new CircleIndicator(context));
                break;
            case VIEW_ITEM:
                GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
                GlideImageLoader.loadImageNoAnimation(context, bean.firstImages, goodsViewHolder.image);
                goodsViewHolder.name.setText(bean.name);
                // Price is shown as the number followed by the points suffix, e.g. 500 becomes
                // "500积分".
                goodsViewHolder.price.setText(bean.pointPrice + "积分");
                break;
            default:
                break;
        }
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_BANNER) {
            View view = LayoutInflater.from(context).inflate(R.layout.holder_score_mall_banner, parent, false);
            holder = new BannerViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.holder_score_mall_goods, parent, false);
            holder = new GoodsViewHolder(view);
            // The listener is attached once per created card. It looks the item up by the holder's
            // current layout position at tap time, not by a position fixed at creation.
            view.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
                @Override
                public void onDebouncingClick(View view) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("id", items.get(holder.getLayoutPosition()).id);
                    context.startActivity(intent);
                }
            });
        }
        return holder;
    }

    /**
     * Row holding the ad carousel; onBindViewHolder casts to it only for VIEW_BANNER.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public Banner banner;

        public BannerViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.item_score_mall_banner);
        }
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView price;

        public GoodsViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_goods_image);
            name = itemView.findViewById(R.id.tv_goods_name);
            price = itemView.findViewById(R.id.tv_goods_price);
        }
    }
}
