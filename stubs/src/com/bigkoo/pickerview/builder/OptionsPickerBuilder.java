// Stands for Android-PickerView's OptionsPickerBuilder (com.contrarywind:Android-PickerView, not served).
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final OptionsPickerView<Object> view;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        view = new OptionsPickerView<>(context, listener);
    }

    public OptionsPickerBuilder addOnCancelClickListener(View.OnClickListener cancelListener) {
        view.cancelListener = cancelListener;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        view.cancelText = text;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        view.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        view.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        view.textColorCenter = color;
        return this;
    }

    public OptionsPickerBuilder isDialog(boolean isDialog) {
        view.isDialog = isDialog;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        view.outSideCancelable = cancelable;
        return this;
    }

    public OptionsPickerBuilder isRestoreItem(boolean isRestoreItem) {
        view.isRestoreItem = isRestoreItem;
        return this;
    }

    /**
     * Each build re-initializes and returns the one picker made in the constructor, while
     * Android-PickerView's build makes a new picker on every call.
     */
    @SuppressWarnings("unchecked")
    public <T> OptionsPickerView<T> build() {
        view.init();
        return (OptionsPickerView<T>) (OptionsPickerView<?>) view;
    }
}
