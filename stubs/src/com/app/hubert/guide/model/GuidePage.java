// Stands for NewbieGuide's GuidePage (com.github.huburt-Hu:NewbieGuide, not served): one page of a guide, its layout and
// the views it highlights.
package com.app.hubert.guide.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {
    public final List<View> highLightViews = new ArrayList<>();
    public final List<HighLight.Shape> shapes = new ArrayList<>();
    public int layoutResId;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape) {
        highLightViews.add(view);
        shapes.add(shape);
        return this;
    }

    /**
     * The ids are ignored here; in NewbieGuide, clicking those views moves past the page.
     */
    public GuidePage setLayoutRes(int resId, int... id) {
        layoutResId = resId;
        return this;
    }
}
