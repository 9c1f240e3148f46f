/*
 * Drives a DiffUtil comparison between two feed lists whose entries are either ads or content
 * items; a null list counts as empty.
 */
package app.discover;

import androidx.recyclerview.widget.DiffUtil;

import android.text.TextUtils;

import com.rendadex.zero.entity.NewFirstFindBean;

import java.util.List;

public class NewFindDiffCallback extends DiffUtil.Callback {
    private List<NewFirstFindBean> oldList;
    private List<NewFirstFindBean> newList;

    public NewFindDiffCallback(List<NewFirstFindBean> oldList, List<NewFirstFindBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    // size of the old list
    @Override
    public int getOldListSize() {
        return oldList != null ? oldList.size() : 0;
    }

    // size of the new list
    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    // ads always match; other items match by content id
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Any old item flagged as an ad matches whatever sits at the new position; otherwise the
        // content ids must be equal, and an old item with an empty or null id matches nothing.
        if (oldList.get(oldItemPosition).isAd()) {
            return true;
        } else {
            if (!TextUtils.isEmpty(oldList.get(oldItemPosition).getContent().getId())) {
                return oldList.get(oldItemPosition).getContent().getId().equals(newList.get(newItemPosition).getContent().getId());
            } else {
                return false;
            }
        }
    }

    // contents are never treated as equal
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Because this returns false, DiffUtil reports every matched pair as changed, so each one
        // is rebound.
        return false;
    }
}
