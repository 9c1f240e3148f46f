// Stands for NewbieGuide's Controller (com.github.huburt-Hu:NewbieGuide, not served): shows a label's guide once (kept in
// the "NewbieGuide" preferences), one page at a time over the activity: a dark layer with the highlighted views cut
// out and the page's layout; a tap goes to the next page, and after the last one the guide is removed.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class Controller {
    private final Builder builder;
    private final SharedPreferences sp;
    private FrameLayout layer;
    private int index;

    Controller(Builder builder) {
        this.builder = builder;
        sp = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
    }

    public void show() {
        // The saved count is checked against a fixed 1, so NewbieGuide's show-count and
        // always-show options have no counterpart.
        if (sp.getInt(builder.label, 0) >= 1 || builder.guidePages.isEmpty()) return;
        sp.edit().putInt(builder.label, 1).apply();
        index = 0;
        showPage();
    }

    private void showPage() {
        ViewGroup decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        if (layer != null) decor.removeView(layer);
        GuidePage page = builder.guidePages.get(index);
        layer = new Layer(builder.activity, page);
        // Only the layout is inflated, and the view ids passed to setLayoutRes get no click
        // handling, whereas in NewbieGuide tapping them moves past the page.
        if (page.layoutResId != 0) LayoutInflater.from(builder.activity).inflate(page.layoutResId, layer, true);
        layer.setOnClickListener(v -> {
            if (++index < builder.guidePages.size()) {
                showPage();
            } else {
                remove();
            }
        });
        decor.addView(layer, -1, -1);
    }

    public void remove() {
        if (layer != null && layer.getParent() != null) ((ViewGroup) layer.getParent()).removeView(layer);
    }

    private static class Layer extends FrameLayout {
        private final GuidePage page;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        Layer(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xB2000000);
            int[] me = new int[2], loc = new int[2];
            getLocationInWindow(me);
            for (int i = 0; i < page.highLightViews.size(); i++) {
                View v = page.highLightViews.get(i);
                v.getLocationInWindow(loc);
                RectF r = new RectF(loc[0] - me[0], loc[1] - me[1], loc[0] - me[0] + v.getWidth(), loc[1] - me[1] + v.getHeight());
                HighLight.Shape shape = page.shapes.get(i);
                if (shape == HighLight.Shape.CIRCLE) {
                    canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, clear);
                } else if (shape == HighLight.Shape.OVAL) {
                    canvas.drawOval(r, clear);
                } else if (shape == HighLight.Shape.ROUND_RECTANGLE) {
                    canvas.drawRoundRect(r, 20, 20, clear);
                } else {
                    canvas.drawRect(r, clear);
                }
            }
        }
    }
}
