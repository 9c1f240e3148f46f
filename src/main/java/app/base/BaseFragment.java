/*
 * Base class for fragments that shares context, preferences, analytics and click handling.
 * onCreate stores the host activity as mContext and initialises the PrefsManager singleton with
 * it. The tracking and keyboard helpers read mContext, so they work only after onCreate has run.
 * bindClickEffect routes a view's clicks through ViewClickHelper, using clickInterval, to this
 * fragment's onClick, which subclasses override along with the empty initView and initData hooks.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rendadex.zero.app.ZeroAppliction;

import app.util.Analytics;
import app.util.PrefsManager;

import common.click.ViewClickHelper;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    public Context mContext;
    public PrefsManager mSp = PrefsManager.getInstance();
    /**
     * Read by bindClickEffect at call time; changing it later does not affect views already bound.
     */
    public int clickInterval = 500;

    public void trackEvent(String category, String action, String label) {
        // Relies on mContext, which stays null until onCreate.
        Analytics.AnalyticsTracker.getInstance(mContext).addEvent(category, action, label);
    }

    public void trackPageView(String pageName, String pageTitle) {
        Log.d("baseAppCompat", "addPageView: " + pageName);
        Analytics.AnalyticsTracker.getInstance(mContext).addPageView(pageName, pageTitle);
    }

    public void bindClickEffect(View view) {
        ViewClickHelper.setOnClickListener(view, clickInterval, this);
    }

    public void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When the input method manager is not active, the keyboard is left as it is.
        if (imm.isActive()) {
            //这行代码的意思是点击按钮，如果输入法是收起状态，代码会弹出键盘，如果键盘是弹出状态，代码会收起键盘
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void initView() {
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZeroAppliction.getInstance();
        FragmentActivity activity = getActivity();
        // At onCreate the fragment is attached, so getActivity returns the host; that activity
        // serves as mContext for the fragment's lifetime.
        mContext = activity;
        mSp.init(activity);
    }
}
