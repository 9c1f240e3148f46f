/*
 * Compares two snapshots of topic content lists for DiffUtil. Items are matched by productId, and
 * an old item whose productId is null or empty matches nothing, so DiffUtil treats it as removed
 * and any counterpart as inserted. Contents are compared on the fields a card shows, plus state.
 */
package app.topic.list;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.rendadex.zero.entity.TopicDetailListBean;

import java.util.List;

public class TopicDiffCallback extends DiffUtil.Callback {
    public List<TopicDetailListBean> oldList;
    public List<TopicDetailListBean> newList;

    public TopicDiffCallback(List<TopicDetailListBean> oldList, List<TopicDetailListBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list is treated as empty, and the same holds for the new list below.
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        if (!TextUtils.isEmpty(oldList.get(oldItemPosition).productId)) {
            // Only the old id is checked for emptiness; equals returns false when the new id is
            // null.
            return oldList.get(oldItemPosition).productId.equals(newList.get(newItemPosition).productId);
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        TopicDetailListBean oldBean = oldList.get(oldItemPosition);
        TopicDetailListBean newBean = newList.get(newItemPosition);
        // Each String field is compared only when the old value is non-null, so an old null
        // matches any new value. For example, an old title of null and a new title of "Hi" still
        // count as the same title.
        if (oldBean.nickName != null) {
            if (!oldBean.nickName.equals(newBean.nickName)) {
                return false;
            }
        }

        if (oldBean.avatarImagePath != null) {
            if (!oldBean.avatarImagePath.equals(newBean.avatarImagePath)) {
                return false;
            }
        }

        if (oldBean.title != null) {
            if (!oldBean.title.equals(newBean.title)) {
                return false;
            }
        }


        if (oldBean.text != null) {
            if (!oldBean.text.equals(newBean.text)) {
                return false;
            }
        }

        // Primitive fields are compared directly, and any difference makes DiffUtil rebind the
        // row.
        if (oldBean.state != newBean.state) {
            return false;
        }

        if (oldBean.isPraised != newBean.isPraised) {
            return false;
        }

        if (oldBean.isAuth != newBean.isAuth) {
            return false;
        }

        if (oldBean.likes != newBean.likes) {
            return false;
        }

        return true;
    }
}
