/*
 * Feeds a list of strings to a Banner carousel as text pages. The list goes to BannerAdapter,
 * onCreateHolder builds each page from the textview layout through BannerUtils.getView and keeps
 * its bannertext TextView, and onBindView writes the page's string into it.
 */
package app.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

/**
 * Banner文本适配器
 */
public class BannerTextAdapter extends BannerAdapter<String, BannerTextAdapter.BannerTextViewHolder> {

    /**
     * The context argument is not kept; page views are created from the parent passed to
     * onCreateHolder.
     */
    public BannerTextAdapter(Context context, List<String> list) {
        super(list);

    }

    @Override
    public void onBindView(BannerTextViewHolder holder, String data, int position, int size) {
        // position and size are ignored; only the string decides what a page shows.
        holder.title.setText(data);
    }

    @Override
    public BannerTextViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerTextViewHolder(BannerUtils.getView(parent, R.layout.textview));
    }

    public class BannerTextViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public BannerTextViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.bannertext);
        }
    }
}
