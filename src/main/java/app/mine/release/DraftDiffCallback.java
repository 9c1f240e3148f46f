package app.mine.release;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.rendadex.zero.entity.DraftBean;

import java.util.List;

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
        if (!TextUtils.isEmpty(oldList.get(oldItemPosition).productId)) {
            return oldList.get(oldItemPosition).productId.equals(newList.get(newItemPosition).productId);
        }
        return false;
    }

    // same content when every non-null field of the old draft matches
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        DraftBean oldDraftBean = oldList.get(oldItemPosition);
        DraftBean newDraftBean = newList.get(newItemPosition);
        if (oldDraftBean.pictureUrl != null && !oldDraftBean.pictureUrl.equals(newDraftBean.pictureUrl)) {
            return false;
        }
        if (oldDraftBean.topicId != null && !oldDraftBean.topicId.equals(newDraftBean.topicId)) {
            return false;
        }
        if (oldDraftBean.title != null && !oldDraftBean.title.equals(newDraftBean.title)) {
            return false;
        }
        if (oldDraftBean.text != null && !oldDraftBean.text.equals(newDraftBean.text)) {
            return false;
        }
        if (oldDraftBean.coverImageUrl != null && !oldDraftBean.coverImageUrl.equals(newDraftBean.coverImageUrl)) {
            return false;
        }
        if (oldDraftBean.time != null && !oldDraftBean.time.equals(newDraftBean.time)) {
            return false;
        }
        return true;
    }
}
