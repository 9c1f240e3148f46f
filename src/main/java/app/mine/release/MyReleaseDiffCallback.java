/*
 * Tells DiffUtil how to match and compare an old and a new list of releases, so that changes can
 * be sent to the adapter as item-level updates. Items match by productId, and a matched pair
 * counts as unchanged when the compared text fields, state and flags are equal.
 */
package app.mine.release;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.rendadex.zero.entity.MyReleaseBean;

import java.util.List;

public class MyReleaseDiffCallback extends DiffUtil.Callback {
    //老数据集合
    public List<MyReleaseBean> oldList;
    //新数据集合
    public List<MyReleaseBean> newList;

    public MyReleaseDiffCallback(List<MyReleaseBean> oldList, List<MyReleaseBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    /**
     * 比较两个条目的内容是否一样
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Returns false at the first field that differs, and true only when every check passes.
        MyReleaseBean newPerson = newList.get(newItemPosition);
        MyReleaseBean oldPerson = oldList.get(oldItemPosition);

        // A field that is null on the old item is not compared, so any new value passes that
        // check; for example, an old title of null with a new title "x" still counts as the same.
        if (oldPerson.nickName != null && !oldPerson.nickName.equals(newPerson.nickName)) {
            return false;
        }
        if (oldPerson.avatarImagePath != null && !oldPerson.avatarImagePath.equals(newPerson.avatarImagePath)) {
            return false;
        }

        if (oldPerson.title != null && !oldPerson.title.equals(newPerson.title)) {
            return false;
        }

        if (oldPerson.content != null && !oldPerson.content.equals(newPerson.content)) {
            return false;
        }

        if (oldPerson.coverImageUrl != null && !oldPerson.coverImageUrl.equals(newPerson.coverImageUrl)) {
            return false;
        }

        // The state, isPraised, isAuth and likes fields are compared directly with !=.
        if (oldPerson.state != newPerson.state) {
            return false;
        }

        if (oldPerson.isPraised != newPerson.isPraised) {
            return false;
        }

        if (oldPerson.isAuth != newPerson.isAuth) {
            return false;
        }

        if (oldPerson.likes != newPerson.likes) {
            return false;
        }

        return true;
    }

    /**
     * 比较两个条目是否是同一个对象
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // An old item with a null or empty productId matches nothing, so DiffUtil treats it as
        // removed and the new item as inserted.
        if (!TextUtils.isEmpty(oldList.get(oldItemPosition).productId)) {
            return oldList.get(oldItemPosition).productId.equals(newList.get(newItemPosition).productId);
        } else {
            return false;
        }
    }

    /**
     * 返回新数据源长度
     */
    @Override
    public int getNewListSize() {
        //如果null,newList没有内容，大小返回0，否则返回newList大小
        return newList != null ? newList.size() : 0;
    }

    /**
     * 返回旧数据源长度
     */
    @Override
    public int getOldListSize() {
        //如果null,oldList没有内容，大小返回0，否则返回oldList大小
        return oldList != null ? oldList.size() : 0;
    }
}
