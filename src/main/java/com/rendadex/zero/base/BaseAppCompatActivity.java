package com.rendadex.zero.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.view.CustomBar;

import app.util.Analytics;
import app.util.PrefsManager;

/**
 * Activity 基类：标题栏（CustomBar）、点击防抖、统计
 */
public class BaseAppCompatActivity extends AppCompatActivity implements View.OnClickListener {

    public Context mContext;
    public PrefsManager mSp;
    public CustomBar customBar;
    /** 标题栏（同 customBar） */
    public CustomBar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mSp = ZeroAppliction.getInstance().mSp;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        if (useCustomToolbar()) {
            super.setContentView(view);
            setCustomToolbar(null, null);
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        customBar = new CustomBar(this);
        toolbar = customBar;
        root.addView(customBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        setSupportActionBar(customBar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        setCustomToolbar(customBar, actionBar);
    }

    /** 页面自带标题栏时返回 true */
    public boolean useCustomToolbar() {
        return false;
    }

    /** 设置标题栏 */
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
    }

    public void setRightBtn(int textRes) {
        setRightBtn(getString(textRes), 0);
    }

    public void setRightBtn(int textRes, int colorRes) {
        setRightBtn(getString(textRes), colorRes);
    }

    public void setRightBtn(String text, int colorRes) {
        TextView btn = customBar.getRightBtn();
        btn.setVisibility(View.VISIBLE);
        btn.setText(text);
        if (colorRes != 0) btn.setTextColor(ContextCompat.getColor(this, colorRes));
        setOnClickListener(btn);
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) ClickUtils.applySingleDebouncing(view, this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void hiddenSoftInputmethod() {
        KeyboardUtils.hideSoftInput(this);
    }

    public void hiddenSoftInputmethod(EditText editText) {
        KeyboardUtils.hideSoftInput(editText);
    }

    public void addPageView(String id, String title) {
        Analytics.AnalyticsTracker.getInstance(this).addPageView(id, title);
    }

    public void addCustomAgentTrack(String id, String title, String event) {
        Analytics.AnalyticsTracker.getInstance(this).trackEvent(id, title, event);
    }
}
