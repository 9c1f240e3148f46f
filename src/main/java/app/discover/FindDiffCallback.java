/*
 * Tells RecyclerView's DiffUtil how two lists of discover entries differ, so an adapter can apply
 * only the changed rows instead of redrawing the whole list. DiffUtil first asks for both sizes,
 * then pairs rows by id through areItemsTheSame, and calls areContentsTheSame only for paired rows
 * to decide whether a row must be rebound.
 */
package app.discover;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.rendadex.zero.entity.FirstFindBean;

import java.util.List;

public class FindDiffCallback extends DiffUtil.Callback {
    /**
     * Either list may be null: the size methods then report 0, so DiffUtil never asks the
     * comparison methods about a position in it.
     */
    public List<FirstFindBean> oldItems;
    public List<FirstFindBean> newItems;

    public FindDiffCallback(List<FirstFindBean> oldItems, List<FirstFindBean> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems != null ? oldItems.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newItems != null ? newItems.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // An old entry whose id is null or empty never matches anything, so DiffUtil treats it as
        // removed and the new row as inserted. A null new id also fails the equals check.
        if (!TextUtils.isEmpty(oldItems.get(oldItemPosition).id)) {
            if (oldItems.get(oldItemPosition).id.equals(newItems.get(newItemPosition).id)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        FirstFindBean oldItem = oldItems.get(oldItemPosition);
        FirstFindBean newItem = newItems.get(newItemPosition);
        // The text fields are compared only when the old value is non-null, so a null old
        // nickname, avatar path, title or text counts as unchanged whatever the new value is.
        if (oldItem.nickName != null && !oldItem.nickName.equals(newItem.nickName)) {
            return false;
        }
        if (oldItem.avatarImagePath != null && !oldItem.avatarImagePath.equals(newItem.avatarImagePath)) {
            return false;
        }
        if (oldItem.title != null &&!oldItem.title.equals(newItem.title)) {
            return false;
        }
        if (oldItem.text != null &&!oldItem.text.equals(newItem.text)) {
            return false;
        }
        if (oldItem.state != newItem.state) {
            return false;
        }
        if (oldItem.praiseTotal != newItem.praiseTotal) {
            return false;
        }
        if (oldItem.isPraised != newItem.isPraised) {
            return false;
        }
        if (oldItem.isAuth != newItem.isAuth) {
            return false;
        }
        if (oldItem.isAd != newItem.isAd) {
            return false;
        }
        if (oldItem.praiseTotal != newItem.praiseTotal) {
            return false;
        }
        return true;
    }
}
