/*
 * Banner adapter that scrolls group-join notices, one GroupUserBean per page, each shown as a
 * single line of text in the item_group_char layout.
 */
package app.market.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.GroupUserBean;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class GroupUserBannerAdapter extends BannerAdapter<GroupUserBean, GroupUserBannerAdapter.GroupUserViewHolder> {
    public GroupUserBannerAdapter(Context context, List<GroupUserBean> users) {
        super(users);
    }

    public class GroupUserViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public GroupUserViewHolder(@NonNull View view) {
            super(view);
            this.nameText = view.findViewById(R.id.tv_group);
        }
    }

    @Override
    public GroupUserViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // BannerUtils.getView inflates item_group_char for the parent. The holder looks up
        // tv_group once, so binding only sets text.
        return new GroupUserViewHolder(BannerUtils.getView(parent, R.layout.item_group_char));
    }

    @Override
    public void onBindView(GroupUserViewHolder holder, GroupUserBean data, int position, int size) {
        // Builds a Chinese sentence from name, modelName and deposit. For name A, modelName X1 and
        // deposit 50 it reads 用户@A参团X1支付了50元订金, and a null field appears as the text null.
        holder.nameText.setText("用户@" + data.name + "参团" + data.modelName + "支付了" + data.deposit + "元订金");
    }
}
