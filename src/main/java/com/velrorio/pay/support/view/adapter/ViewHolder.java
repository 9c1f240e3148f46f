/*
 * Reuses list rows across adapter calls: a new row is inflated without attaching it to the parent,
 * and its holder is stored as the view's tag.
 */
package com.velrorio.pay.support.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list row, inflated once and kept in the row's tag.
 */
public class ViewHolder {
    private final View convertView;

    private ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        // A recycled row hands back the holder kept in its tag, so the view must have been made
        // here, or the cast fails.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }
}
