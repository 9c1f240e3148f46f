/*
 * Shows one user's works as tiles inside a people row and opens the matching detail screen when a
 * tile is tapped. onBindViewHolder picks decorations from the work's type. The click listener set
 * in onCreateViewHolder first notifies the optional WorkClickListener and then routes by the same
 * type. The owning adapter passes a listener that reports read status for the user.
 */
package app.discover;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.business.detail.ContentDetailActivity;
import com.rendadex.zero.business.detail.VideoDetailActivity;
import com.rendadex.zero.entity.WorksBean;

import app.util.GlideImageLoader;
import com.blankj.utilcode.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class WorksAdapter extends RecyclerView.Adapter<WorksAdapter.WorkHolder> {
    public Context mContext;
    /**
     * May be null; a tap then only opens the detail screen.
     */
    public WorkClickListener mListener;
    public List<WorksBean> works = new ArrayList();

    /**
     * Called with no argument on every tile tap, before any navigation; the caller captures which
     * user the tiles belong to.
     */
    public interface WorkClickListener {
        void onWorkClick();
    }

    public WorksAdapter(Context context, List<WorksBean> list, WorkClickListener workClickListener) {
        this.mContext = context;
        this.works = list;
        this.mListener = workClickListener;
    }

    /**
     * A null list counts as zero tiles.
     */
    public int getItemCount() {
        List<WorksBean> list = this.works;
        return list == null ? 0 : list.size();
    }

    /**
     * Decorations are first reset to hidden because holders are reused. After that, type 1 or 3
     * shows the video icon, type 2 shows the text, and any other type keeps only the cover and
     * title. Example: type 3 skips the type-2 branch, passes the != 3 check, and reaches the video
     * icon line.
     */
    public void onBindViewHolder(WorkHolder workHolder, int i) {
        WorksBean worksBean = this.works.get(i);
        GlideImageLoader.loadImage(this.mContext, worksBean.coverPictureUrl, workHolder.cover);
        workHolder.workTitle.setText(worksBean.title);
        workHolder.videoIcon.setVisibility(View.GONE);
        workHolder.textContent.setVisibility(View.GONE);
        int i2 = worksBean.type;
        if (i2 != 1) {
            if (i2 == 2) {
                workHolder.textContent.setVisibility(View.VISIBLE);
                workHolder.textContent.setText(worksBean.text);
                return;
            }
            if (i2 != 3) {
                return;
            }
        }
        workHolder.videoIcon.setVisibility(View.VISIBLE);
    }

    public WorkHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final WorkHolder workHolder = new WorkHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_interest_work, viewGroup, false));
        workHolder.container.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            public void onDebouncingClick(View view) {
                // The position is read at click time so the tap maps to the work currently bound.
                WorksBean worksBean = works.get(workHolder.getLayoutPosition());
                if (mListener != null) {
                    mListener.onWorkClick();
                }
                // Routing: 0 opens ContentDetailActivity with isImage true; 1 and 3 fall through
                // to VideoDetailActivity; 2 opens ContentDetailActivity without isImage; any other
                // value opens nothing, though the listener has already fired. Every route passes
                // releaseId.
                int i = worksBean.type;
                if (i != 0) {
                    if (i != 1) {
                        if (i == 2) {
                            Intent intent = new Intent(mContext, ContentDetailActivity.class);
                            intent.putExtra("releaseId", worksBean.releaseId);
                            mContext.startActivity(intent);
                            return;
                        } else if (i != 3) {
                            return;
                        }
                    }
                    Intent videoIntent = new Intent(mContext, VideoDetailActivity.class);
                    videoIntent.putExtra("releaseId", worksBean.releaseId);
                    mContext.startActivity(videoIntent);
                    return;
                }
                Intent imageIntent = new Intent(mContext, ContentDetailActivity.class);
                imageIntent.putExtra("releaseId", worksBean.releaseId);
                imageIntent.putExtra("isImage", true);
                mContext.startActivity(imageIntent);
            }
        });
        return workHolder;
    }

    /**
     * Views for one work tile; container receives the tap.
     */
    public class WorkHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public ImageView cover;
        public TextView textContent;
        public TextView workTitle;
        public ImageView videoIcon;

        public WorkHolder(View view) {
            super(view);
            this.container = (LinearLayout) view.findViewById(R.id.containerLayout);
            this.textContent = (TextView) view.findViewById(R.id.txtText);
            this.videoIcon = (ImageView) view.findViewById(R.id.imgVideo);
            this.cover = (ImageView) view.findViewById(R.id.imgCover);
            this.workTitle = (TextView) view.findViewById(R.id.txtWorkTitle);
        }
    }
}
