package app.shared.core.widget;

import android.view.View;

import java.util.List;

/** Hands a {@link FlowLayout} one view per item of its list. */
public abstract class BaseViewAdapter<T> {
    private final List<T> items;

    public BaseViewAdapter(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int i) {
        return items.get(i);
    }

    public abstract View getView(int i);
}
