/*
 * Base for app activities. Each page's content is wrapped with a CustomBar title bar unless the
 * subclass opts out, and bar helpers show buttons whose clicks are debounced and routed to this
 * activity's onClick, which subclasses override. It also creates a loading popup, hides the soft
 * keyboard on request, sends page and event tracking, and lazily builds a content detail header
 * inside the bar. All bar helpers use toolbar, which is set only on the wrapping path of
 * setContentView.
 */
package com.rendadex.zero.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ClickUtils;
import com.rendadex.zero.R;
import com.blankj.utilcode.util.KeyboardUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.view.CustomBar;

import app.util.Analytics;
import app.util.GlideImageLoader;
import app.util.PrefsManager;

/**
 * Activity 基类：标题栏（CustomBar）、点击防抖、统计
 */
public class BaseAppCompatActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * mContext is this activity; mSp is the app-wide preferences instance, already set because the
     * Application's onCreate runs before any activity.
     */
    public Context mContext;
    public PrefsManager mSp;
    public CustomBar toolbar;
    /** 加载中弹窗（show / dismiss） */
    public LoadingPopupView progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mSp = ZeroAppliction.getInstance().mSp;
        // One loading popup per activity, built once here for subclasses to show and dismiss.
        progress = new XPopup.Builder(this).asLoading(null, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one.
        setIntent(intent);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Routes layout ids through setContentView(View) so both paths get the bar; inflating with
        // a null parent drops the root's layout_ attributes.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        if (useCustomToolbar()) {
            // On the opt-out path the content is set as-is, toolbar stays null and the hook
            // receives nulls, so bar helpers need the wrapping path.
            super.setContentView(view);
            setCustomToolbar(null, null);
            return;
        }
        toolbar = new CustomBar(this);
        // The same params object is kept so onMeasure can change its top margin on each pass.
        FrameLayout.LayoutParams below = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout root = new FrameLayout(this) { // measures the page once a pass (a RelativeLayout measures it twice)
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // the page starts below the bar, or at the top while the bar is hidden
                below.topMargin = toolbar.getVisibility() == View.VISIBLE ? toolbar.getMeasuredHeight() : 0;
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        root.addView(view, below); // the page before the title bar: its ids (shareLayout) are found first
        // Added last, so the bar draws on top of the page.
        root.addView(toolbar, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        super.setContentView(root);
        // setSupportActionBar accepts only a Toolbar, so CustomBar is one, and getSupportActionBar
        // is non-null right after this call.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        setCustomToolbar(toolbar, actionBar);
        // Zero specs mean UNSPECIFIED, which gives the bar a measured height before the first
        // layout; onMeasure reads that height while measuring the page, which comes before the bar
        // in child order.
        toolbar.measure(0, 0); // the bar's height is fixed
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
        // Needs the wrapped bar; colorRes 0 keeps the default text color.
        TextView btn = toolbar.getRightBtn();
        btn.setVisibility(View.VISIBLE);
        btn.setText(text);
        if (colorRes != 0) btn.setTextColor(ContextCompat.getColor(this, colorRes));
        setOnClickListener(btn);
    }

    /** 标题栏右侧的“更多”按钮（id submitLayout），点击交给 onClick */
    public void showMore() {
        View more = toolbar.findViewById(R.id.submitLayout);
        more.setVisibility(View.VISIBLE);
        setOnClickListener(more);
    }

    /** 圈子详情标题栏右侧的群聊入口（id shareLayout），点击交给 onClick */
    public void circleShowShare() {
        View share = toolbar.findViewById(R.id.shareLayout);
        share.setVisibility(View.VISIBLE);
        setOnClickListener(share);
    }

    /** 标题栏的「关注」按钮：显示或隐藏，点击交给 onClick */
    public void setFollowBtn(int visibility) {
        // Visibility takes any View visibility constant, and the click listener is attached again
        // on every call.
        View btn = toolbar.findViewById(R.id.toolbar_follow_btn);
        btn.setVisibility(visibility);
        setOnClickListener(btn);
    }

    /** 标题栏的「已关注」按钮：显示或隐藏，点击交给 onClick */
    public void setUnFollowBtn(int visibility) {
        View btn = toolbar.findViewById(R.id.toolbar_unfollow_btn);
        btn.setVisibility(visibility);
        setOnClickListener(btn);
    }

    public void setOnClickListener(View... views) {
        // Null views are skipped; each click is debounced by utilcode and delivered to onClick.
        for (View view : views) {
            if (view != null) ClickUtils.applySingleDebouncing(view, this);
        }
    }

    /** 点击防抖，间隔 duration 毫秒 */
    public void setOnClickListener(View view, long duration) {
        if (view != null) ClickUtils.applySingleDebouncing(view, duration, this);
    }

    /**
     * Empty here; subclasses override it to handle the debounced clicks.
     */
    @Override
    public void onClick(View v) {
    }

    /** 软键盘：收起时弹出，弹出时收起 */
    public void showKeyBoard() {
        KeyboardUtils.toggleSoftInput();
    }

    /** 点在当前输入框之外时返回 true */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only EditTexts count, and edges count as inside: with the field at 100,200 and sized 300
        // by 50, a touch at 50,220 returns true.
        if (!(v instanceof EditText)) return false;
        int[] location = new int[2];
        v.getLocationInWindow(location);
        return event.getX() < location[0] || event.getX() > location[0] + v.getWidth()
                || event.getY() < location[1] || event.getY() > location[1] + v.getHeight();
    }

    /** 收起软键盘，收起了返回 true */
    public boolean hideInputMethod(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // False when v or the InputMethodManager is null, otherwise whatever
        // hideSoftInputFromWindow reports.
        return v != null && imm != null && imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void hiddenSoftInputmethod() {
        KeyboardUtils.hideSoftInput(this);
    }

    public void hiddenSoftInputmethod(EditText editText) {
        KeyboardUtils.hideSoftInput(editText);
    }

    public void addPageView(String id, String title) {
        // Both tracking calls go through Analytics.AnalyticsTracker with this activity.
        Analytics.AnalyticsTracker.getInstance(this).addPageView(id, title);
    }

    public void addCustomAgentTrack(String id, String title, String event) {
        Analytics.AnalyticsTracker.getInstance(this).trackEvent(id, title, event);
    }

    /** 作品详情标题栏：作者头像、昵称、认证、关注 / 已关注、浏览数、分享（点击交给 onClick） */
    public View contentDetailBar;
    /**
     * Author uid last passed to showContentDetail.
     */
    public String contentDetailUid;

    public View getContentDetailBar() {
        if (contentDetailBar == null) {
            // Inflated once into the bar's first child, which must be a ViewGroup, and then
            // cached; later calls reuse it along with its click wiring.
            ViewGroup bar = (ViewGroup) toolbar.getChildAt(0);
            contentDetailBar = LayoutInflater.from(this).inflate(R.layout.view_content_detail_bar, bar, false);
            bar.addView(contentDetailBar);
            setOnClickListener(contentDetailBar.findViewById(R.id.follow_tv),
                    contentDetailBar.findViewById(R.id.followed_tv), contentDetailBar.findViewById(R.id.share_iv));
        }
        return contentDetailBar;
    }

    public void showContentDetail(String name, String portraitUrl, boolean isAuth, String uid) {
        View bar = getContentDetailBar();
        contentDetailUid = uid;
        ((TextView) bar.findViewById(R.id.content_bar_name)).setText(name);
        // Name, avatar and auth badge are updated on every call, and the header is created first
        // if needed.
        GlideImageLoader.loadImageWithPlaceholder(this, portraitUrl, (ImageView) bar.findViewById(R.id.content_bar_avatar));
        bar.findViewById(R.id.content_bar_auth).setVisibility(isAuth ? View.VISIBLE : View.GONE);
    }

    /** 他人作品：未关注（true）显示 关注，已关注（false）显示 已关注 */
    public void showContentDetailFollow(boolean showFollow) {
        View bar = getContentDetailBar();
        // After this call exactly one of follow and followed is visible.
        bar.findViewById(R.id.follow_tv).setVisibility(showFollow ? View.VISIBLE : View.GONE);
        bar.findViewById(R.id.followed_tv).setVisibility(showFollow ? View.GONE : View.VISIBLE);
    }

    /** 自己的作品：不显示关注，显示浏览数 */
    public void hideContentDetailFollow(long viewCount) {
        View bar = getContentDetailBar();
        bar.findViewById(R.id.follow_tv).setVisibility(View.GONE);
        bar.findViewById(R.id.followed_tv).setVisibility(View.GONE);
        TextView num = bar.findViewById(R.id.content_bar_num);
        num.setVisibility(View.VISIBLE);
        // For example, 12 gives 12浏览; the count stays visible until hideNum.
        num.setText(viewCount + "浏览");
    }

    public void hideNum() {
        getContentDetailBar().findViewById(R.id.content_bar_num).setVisibility(View.GONE);
    }
}
