// Stands for FlowLayout's TagAdapter (com.hyman:flowlayout-lib, not served): the tags' data and the view of each.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Keeps no preselected positions: the library's TagAdapter takes them through setSelectedList, but
 * here every tag starts as its view leaves it.
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (layout != null) layout.changeAdapter();
    }

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
