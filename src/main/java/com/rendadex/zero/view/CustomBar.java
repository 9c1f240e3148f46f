/*
 * Toolbar that inflates view_custom_bar into itself: a back button, a centered title and a right
 * button. Callers set the title and configure the right button.
 */
package com.rendadex.zero.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.rendadex.zero.R;

/**
 * 标题栏：返回、居中标题、右侧按钮（default_right_btn）
 */
public class CustomBar extends Toolbar {
    private TextView titleView;
    private TextView rightBtn;

    public CustomBar(Context context) {
        this(context, null);
    }

    public CustomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Content insets are zeroed so the inflated layout can span the full toolbar width.
        setContentInsetsAbsolute(0, 0);
        LayoutInflater.from(context).inflate(R.layout.view_custom_bar, this, true);
        titleView = findViewById(R.id.custom_bar_title);
        rightBtn = findViewById(R.id.default_right_btn);
        findViewById(R.id.custom_bar_back).setOnClickListener(v -> {
            // onBackPressed is called only when the view's context is itself an Activity.
            if (getContext() instanceof Activity) ((Activity) getContext()).onBackPressed();
        });
    }

    public void setTitleName(CharSequence title) {
        titleView.setText(title);
    }

    public TextView getRightBtn() {
        return rightBtn;
    }
}
