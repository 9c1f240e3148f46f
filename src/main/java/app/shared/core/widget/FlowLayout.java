package app.shared.core.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Lays its adapter's views out left to right, wrapping to a new row when one is full. */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {
    private BaseViewAdapter<?> adapter;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseViewAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseViewAdapter<?> adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            addView(adapter.getView(i));
        }
    }
}
