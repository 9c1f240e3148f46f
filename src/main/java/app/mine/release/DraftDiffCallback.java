/*
 * Tells DiffUtil how an old and a new draft list differ, so a RecyclerView can apply individual
 * inserts, removals and changes instead of rebinding every row. Identity is decided by productId,
 * and content by comparing six fields in turn.
 */
package app.mine.release;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.rendadex.zero.entity.DraftBean;

import java.util.List;
import java.util.Objects;

public class DraftDiffCallback extends DiffUtil.Callback {

    public List<DraftBean> oldList;
    public List<DraftBean> newList;

    public DraftDiffCallback(List<DraftBean> oldList, List<DraftBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    // size of the old list
    @Override
    public int getOldListSize() {
        // A null list counts as empty here and in getNewListSize.
        return oldList != null ? oldList.size() : 0;
    }

    // size of the new list
    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    // same draft when the product ids match
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // A draft whose old productId is null or empty never matches any new draft, so DiffUtil
        // treats it as removed and re-inserted. For example, an empty old id compared with an
        // empty new id gives false.
        if (!TextUtils.isEmpty(oldList.get(oldItemPosition).productId)) {
            return oldList.get(oldItemPosition).productId.equals(newList.get(newItemPosition).productId);
        }
        return false;
    }

    // same content when every field of the old draft matches the new draft
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        DraftBean oldDraftBean = oldList.get(oldItemPosition);
        DraftBean newDraftBean = newList.get(newItemPosition);
        // Fields are checked in order and the first difference returns false. Objects.equals
        // treats two nulls as equal, so a draft whose title is null in both lists still counts as
        // unchanged.
        if (!Objects.equals(oldDraftBean.pictureUrl, newDraftBean.pictureUrl)) {
            return false;
        }
        if (!Objects.equals(oldDraftBean.topicId, newDraftBean.topicId)) {
            return false;
        }
        if (!Objects.equals(oldDraftBean.title, newDraftBean.title)) {
            return false;
        }
        if (!Objects.equals(oldDraftBean.text, newDraftBean.text)) {
            return false;
        }
        if (!Objects.equals(oldDraftBean.coverImageUrl, newDraftBean.coverImageUrl)) {
            return false;
        }
        if (!Objects.equals(oldDraftBean.time, newDraftBean.time)) {
            return false;
        }
        return true;
    }
}
