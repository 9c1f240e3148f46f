/*
 * Tells DiffUtil how two ScoreMallBean lists differ. Items are matched by id, and matched items
 * count as unchanged unless a field set on the old item differs in the new one.
 */
package app.mall;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.rendadex.zero.entity.ScoreMallBean;

import java.util.List;

public class ScoreMallDiffCallback extends DiffUtil.Callback {
    private List<ScoreMallBean> oldList;
    private List<ScoreMallBean> newList;

    public ScoreMallDiffCallback(List<ScoreMallBean> oldList, List<ScoreMallBean> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as size 0.
        return this.oldList != null ? this.oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return this.newList != null ? this.newList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        //内容是否相同不影响，当Id相同则显示同一个ITEM
        String id = oldList.get(oldItemPosition).id;
        boolean result = false;
        // An old item with a null or empty id never matches anything, so DiffUtil treats it as
        // removed and the new one as inserted.
        if (!TextUtils.isEmpty(id)) {
            if (id.equals(newList.get(newItemPosition).id)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        //内容是否相同
        ScoreMallBean olds = oldList.get(oldItemPosition);
        ScoreMallBean news = newList.get(newItemPosition);
        // result starts true and each check below can only turn it false, so one mismatch decides
        // the outcome. For example, old name "A" against new "B" gives false, while old name null
        // against new "B" passes that check.
        boolean result = true;
        //如果 旧对象 中的某个数据属性是没有时，则认为两个相同
        //如果 旧对象 中的某数据属性不为空时，则根据新对象该属性值判断是否相同
        result = olds.name == null || olds.name.equals(news.name) ? result : false;
        result = olds.images == null || olds.images.equals(news.images) ? result : false;
        result = olds.showStart == null || olds.showStart.equals(news.showStart) ? result : false;
        result = olds.showEnd == null || olds.showEnd.equals(news.showEnd) ? result : false;
        result = olds.showState == null || olds.showState.equals(news.showState) ? result : false;
        result = olds.sortNo == null || olds.sortNo.equals(news.sortNo) ? result : false;
        result = olds.type == null || olds.type.equals(news.type) ? result : false;
        // pointPrice and isAd have no null skip and are compared with ==.
        result = olds.pointPrice == news.pointPrice ? result : false;
        result = olds.isAd == news.isAd ? result : false;
        return result;
    }

}
