/*
 * Lists circle entries in a RecyclerView, each with a title and up to three images.
 * onBindViewHolder decides which of the three ImageViews to show from the number of image URLs the
 * entry has. A click on a row opens CircleDetailActivity with that entry's id. The items list from
 * the constructor is read both when binding and when a click fires, so at click time it must still
 * match the rows on screen.
 */
package app.comment.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.business.first.circle.CircleDetailActivity;
import com.rendadex.zero.entity.ContentDetailCircleBean;

import app.util.GlideImageLoader;

import common.click.ViewClickHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子相关图片 根据不同数量 展示不同样式
 */
public class CircleImageAdapter extends RecyclerView.Adapter<CircleImageAdapter.CircleViewHolder> {
    /**
     * The constructor replaces this initial list; a null argument makes getItemCount return zero.
     */
    public List<ContentDetailCircleBean> items = new ArrayList<>();
    public Context context;

    public CircleImageAdapter(Context context, List<ContentDetailCircleBean> items) {
        this.context = context;
        this.items = items;
    }

    public class CircleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView photo1;
        public ImageView photo2;
        public ImageView photo3;

        public CircleViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.circle_title);
            photo1 = (ImageView) view.findViewById(R.id.circle_image1);
            photo2 = (ImageView) view.findViewById(R.id.circle_image2);
            photo3 = (ImageView) view.findViewById(R.id.circle_image3);

        }
    }

    /**
     * 将数据和控件绑定
     */
    @Override
    public void onBindViewHolder(CircleViewHolder holder, final int position) {
        ContentDetailCircleBean circleBean = items.get(position);
        holder.title.setText(circleBean.title);
        // A missing or empty image list hides all three slots, leaving only the title.
        if (circleBean.userImage == null || circleBean.userImage.size() == 0) {
            holder.photo1.setVisibility(View.GONE);
            holder.photo2.setVisibility(View.GONE);
            holder.photo3.setVisibility(View.GONE);
        } else if (circleBean.userImage.size() == 2) {
            holder.photo1.setVisibility(View.GONE);
            holder.photo2.setVisibility(View.VISIBLE);
            holder.photo3.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImageWithPlaceholder(context, circleBean.userImage.get(0), holder.photo2);
            GlideImageLoader.loadImageWithPlaceholder(context, circleBean.userImage.get(1), holder.photo3);
        } else if (circleBean.userImage.size() == 1) {
            holder.photo1.setVisibility(View.GONE);
            holder.photo2.setVisibility(View.GONE);
            holder.photo3.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImageWithPlaceholder(context, circleBean.userImage.get(0), holder.photo3);
        } else {
            holder.photo1.setVisibility(View.VISIBLE);
            holder.photo2.setVisibility(View.VISIBLE);
            holder.photo3.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImageWithPlaceholder(context, circleBean.userImage.get(0), holder.photo1);
            GlideImageLoader.loadImageWithPlaceholder(context, circleBean.userImage.get(1), holder.photo2);
            GlideImageLoader.loadImageWithPlaceholder(context, circleBean.userImage.get(2), holder.photo3);
        }
    }

    @Override
    public CircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.circle_personal_item, parent, false);
        CircleViewHolder holder = new CircleViewHolder(view);
        // Holders are never recycled, so each row keeps its own views. Each branch above still
        // sets all three visibilities explicitly.
        holder.setIsRecyclable(false);
        // The listener is attached once per holder, and the row to open is worked out when the
        // click happens.
        view.setOnClickListener(new ViewClickHelper.OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(context, CircleDetailActivity.class);
                // The position is read at click time because the holder is created before it is
                // bound to any row.
                intent.putExtra("id", items.get(holder.getLayoutPosition()).id);
                context.startActivity(intent);
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        // Null counts as zero rows instead of throwing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }
}
