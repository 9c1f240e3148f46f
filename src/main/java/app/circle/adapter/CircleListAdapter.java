/*
 * Binds a list of CircleBean records to item_circle_list rows. Each row shows the title, a type
 * tag only for type 1, a notice only when it is non-empty, and an eight-column grid of member
 * avatars fed by PhotoAdapter. Tapping a row shows a toast for a circle whose status is 1, and
 * otherwise opens CircleDetailActivity with the circle id. The adapter keeps the list reference it
 * was given, so callers that change that list must notify the adapter themselves.
 */
package app.circle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.business.first.circle.CircleDetailActivity;
import com.rendadex.zero.entity.CircleBean;

import app.discover.PhotoAdapter;

import java.util.ArrayList;
import java.util.List;

/*
 * 圈子列表
 */
public class CircleListAdapter extends RecyclerView.Adapter<CircleListAdapter.CircleViewHolder> {
    public Context context;
    /**
     * Replaced by the constructor argument, which may be null; getItemCount treats null as an
     * empty list.
     */
    public List<CircleBean> circles = new ArrayList<>();

    public CircleListAdapter(Context context, List<CircleBean> circles) {
        super();
        this.context = context;
        this.circles = circles;
    }

    @Override
    public int getItemCount() {
        if (circles == null)
            return 0;
        return circles.size();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(final CircleViewHolder holder, int position) {

        CircleBean circle = circles.get(position);
        holder.title.setText(circle.title);
        // The else branch is needed because RecyclerView reuses holders, and a holder bound
        // earlier to a type 1 row would otherwise keep its tag visible.
        if (circle.type == 1) {
            holder.typeTag.setVisibility(View.VISIBLE);
        } else {
            holder.typeTag.setVisibility(View.GONE);
        }

        // Hidden for a null or empty notice, for the same reuse reason; text is only set when the
        // view is shown.
        if (TextUtils.isEmpty(circle.notice)) {
            holder.notice.setVisibility(View.GONE);
        } else {
            holder.notice.setVisibility(View.VISIBLE);
            holder.notice.setText(circle.notice);
        }

        //成员列表区域
        GridLayoutManager layoutManager = new GridLayoutManager(context, 8);
        holder.avatarList.setLayoutManager(layoutManager);
        //头像列表
        PhotoAdapter photoAdapter = new PhotoAdapter(context, circle.userImage);
        holder.avatarList.setAdapter(photoAdapter);
    }


    @Override
    public CircleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.item_circle_list, parent, false);

        final CircleViewHolder holder = new CircleViewHolder(view);

        // The listener is attached once per holder when it is created, so the row is looked up at
        // click time through getLayoutPosition rather than captured at bind time; the debouncing
        // listener drops rapid repeat taps.
        holder.root.setOnClickListener(new com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View v) {
                CircleBean circle = circles.get(holder.getLayoutPosition());
                if (circle.status == 1) {
                    ToastUtils.showShort("圈子由于违规被管理员关闭，待开放之日再来！");
                } else {
                    Intent intent = new Intent(context, CircleDetailActivity.class);
                    // CircleDetailActivity receives the circle under the extra key id.
                    intent.putExtra("id", circle.id);
                    context.startActivity(intent);
                }
            }
        });

        return holder;
    }

    public class CircleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView typeTag;
        public TextView notice;
        public RecyclerView avatarList;
        public LinearLayout root;

        public CircleViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            title = itemView.findViewById(R.id.title);
            typeTag = itemView.findViewById(R.id.type_tag);
            notice = itemView.findViewById(R.id.notice);
            avatarList = itemView.findViewById(R.id.avatar_list);
        }
    }

}
