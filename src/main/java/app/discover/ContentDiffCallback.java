/*
 * Tells DiffUtil how two lists of HotBean differ. Items are matched by their id, and a matched
 * pair counts as unchanged when the shown text fields, the like count and the praise state agree.
 */
package app.discover;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.rendadex.zero.entity.HotBean;

import java.util.List;

public class ContentDiffCallback extends DiffUtil.Callback {

    public List<HotBean> oldList, newList;

    public ContentDiffCallback(List<HotBean> oldList, List<HotBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so DiffUtil sees every item of the other list as inserted
        // or removed.
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // An old item with a null or empty id never matches, so DiffUtil treats it as removed and
        // treats any counterpart as newly inserted.
        if (!TextUtils.isEmpty(oldList.get(oldItemPosition).id)) {
            return oldList.get(oldItemPosition).id.equals(newList.get(newItemPosition).id);
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil only calls this for pairs that areItemsTheSame matched, and any false result
        // here makes it rebind that row.
        HotBean oldBean = oldList.get(oldItemPosition);
        HotBean newBean = newList.get(newItemPosition);
        if (oldBean.nickName != null && !oldBean.nickName.equals(newBean.nickName)) return false;
        if (oldBean.avatarImagePath != null && !oldBean.avatarImagePath.equals(newBean.avatarImagePath))
            return false;
        if (oldBean.title != null && !oldBean.title.equals(newBean.title)) return false;
        if (oldBean.content != null && !oldBean.content.equals(newBean.content)) return false;
        if (oldBean.coverPictureUrl != null && !oldBean.coverPictureUrl.equals(newBean.coverPictureUrl))
            return false;
        if (oldBean.likes != newBean.likes) return false;
        if (oldBean.isPraised != newBean.isPraised) return false;
        return true;
    }

}
