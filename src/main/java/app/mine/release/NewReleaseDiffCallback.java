/*
 * Tells DiffUtil how two lists of NewMyReleaseBean differ: items match by productId, and matched
 * items count as unchanged only if the displayed fields agree. A null list is reported as size
 * zero.
 */
package app.mine.release;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.rendadex.zero.entity.NewMyReleaseBean;

import java.util.List;

public class NewReleaseDiffCallback extends DiffUtil.Callback {

    public List<NewMyReleaseBean> oldList;
    public List<NewMyReleaseBean> newList;

    public NewReleaseDiffCallback(List<NewMyReleaseBean> oldList, List<NewMyReleaseBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // An item with an empty or null productId never matches anything, so DiffUtil treats it as
        // removed and re-added.
        if (!TextUtils.isEmpty(oldList.get(oldItemPosition).productId))
            return oldList.get(oldItemPosition).productId.equals(newList.get(newItemPosition).productId);
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        NewMyReleaseBean olds = oldList.get(oldItemPosition);
        NewMyReleaseBean news = newList.get(newItemPosition);

        // Each string check runs only when the old value is non-null; a null old field is never
        // compared, so it alone never marks the item changed.
        if (olds.nickName != null && !olds.nickName.equals(news.nickName)) {
            return false;
        }
        if (olds.avatarImagePath != null && !olds.avatarImagePath.equals(news.avatarImagePath)) {
            return false;
        }

        if (olds.title != null && !olds.title.equals(news.title)) {
            return false;
        }

        if (olds.coverImageUrl != null && !olds.coverImageUrl.equals(news.coverImageUrl)) {
            return false;
        }

        // Like state, verified badge and like count are compared directly, so any change to them
        // redraws the cell.
        if (olds.isPraised != news.isPraised) {
            return false;
        }

        if (olds.isAuth != news.isAuth) {
            return false;
        }

        if (olds.likes != news.likes) {
            return false;
        }
        return true;
    }


}
