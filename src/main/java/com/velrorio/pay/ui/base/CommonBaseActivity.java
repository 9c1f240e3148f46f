package com.velrorio.pay.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velrorio.http.init.LKL_ApplicationController;
import com.velrorio.http.util.HttpUtils;
import com.velrorio.http.util.IRequestListener;
import com.velrorio.http.util.LogManager;
import com.velrorio.http.util.ToastUtils;
import com.velrorio.pay.R;
import com.velrorio.pay.config.AppConstants;
import com.velrorio.pay.common.ActivityStack;
import com.velrorio.pay.util.NetworkInfo2;
import com.velrorio.pay.ui.LoadingDialog;
import com.velrorio.pay.support.handler.CallbackHandler;
import com.velrorio.pay.support.view.statusbar.StatusBarUtils;
import com.velrorio.pay.utils.ui.ViewFinder;

import java.io.File;
import java.util.Map;

/**
 * Abstract base class for all activities in the application. Provides request
 * execution, handler binding, view lookup, etc. Concrete subclasses must
 * implement {@code initData, initViews, initActionBar, initListeners,
 * handleMessage}.
 */
public abstract class CommonBaseActivity extends Activity implements IRequestListener {

    /**
     * Handler to process the callback after the request is executed.
     */
    public static CallbackHandler handler = new CallbackHandler(Looper.getMainLooper());

    /** TAG for distinguishing different activities. */
    public final String tag = getClass().getSimpleName();

    /** Context in the current activity. */
    public Context context = null;

    /** Intent that started this activity. */
    public Intent intent = null;

    /** extras Used to pass parameters between activities. */
    public Bundle extras = null;

    /** Loading state pop-up box instance. */
    public LoadingDialog loadingDialog = null;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ToastUtils.cancel();
        LogManager.i(tag, "取消请求");
        // The tag is the class's simple name, so this also cancels requests from any other open
        // instance of the same class.
        LKL_ApplicationController.cancelPendingRequests(tag);
    }

    /**
     * Checks the current network state and shows a hint if it is unavailable.
     */
    private void checkNetwork() {
        // Only shows a hint. The page still loads and requests still go out.
        if (!NetworkInfo2.isNetworkAvailable(context)) {
            ToastUtils.show(context, "请检查网络");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run first. It sets context and extras, which the later steps read. It also
        // calls requestWindowFeature, which must precede the setContentView in initViews.
        init();
        initViews(savedInstanceState);
        // Binds after the views exist, so a message arriving during setup finds them assigned.
        bindHandler();
        checkNetwork();
        initActionBar();
        // Runs after initViews so subclasses can fill the views found there. Runs before
        // initListeners so state such as a result bundle exists when listeners are attached.
        initData();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ToastUtils.cancel();
        // Cancels by class-name tag, so requests from other instances of the same class are
        // cancelled too.
        LKL_ApplicationController.cancelPendingRequests(tag);
    }

    /**
     * Initializes the context when the activity is created, and adds the
     * current activity to the activity stack.
     */
    private void init() {
        // Android throws if this is requested after content has been added, so it must stay ahead
        // of initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.context = this;
        // Add the activities to the queue
        ActivityStack.getInstance().addActivity(this);
        // Component communication
        this.intent = getIntent();
        // getExtras returns null when the intent carries no extras. The empty bundle below lets
        // subclasses call extras.getString directly, which then returns null.
        this.extras = intent.getExtras();
        // Uses context, so it must stay after the assignment above.
        StatusBarUtils.setStatusBarColor(context, R.color.lkl_white);
        if (this.extras == null) {
            this.extras = new Bundle();
        }
        if (loadingDialog == null) {
            // complete the initialization of the loading and status dialog box only once.
            loadingDialog = new LoadingDialog(context, R.style.loading_dialog);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkNetwork();
        // Set the binding handler everytime you jump to the activity
        bindHandler();
    }

    /**
     * Event handling, the main method of the request result.
     *
     * @param message
     *            The message delivered by the handler.
     */
    public abstract void handleMessage(Message message);

    /**
     * Initialize the view for activity.
     *
     * @param savedInstanceState
     *            The saved instance state passed to onCreate.
     */
    public abstract void initViews(Bundle savedInstanceState);

    /**
     * Listener processing for view, click, edit, etc.
     */
    public abstract void initListeners();

    /**
     * Initialize Action Bar
     */
    public abstract void initActionBar();

    /**
     * Data intializaiton, value assignment, etc.
     */
    public abstract void initData();

    /**
     * Routes the shared handler's messages to this activity.
     */
    private void bindHandler() {
        // The handler is static and shared by every activity, and each bind replaces the previous
        // callback. Rebinding in onResume sends messages back to the page that returns to the
        // front.
        handler.setCallback(new HandlerCallback(this));
    }

    /**
     * Find the view.
     *
     * @param id The subview ID of the view to find.
     *
     * @return The view that you are looking for, or null if it is not found.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // The cast is unchecked. Assigning the result to the wrong view type throws
        // ClassCastException at the call site.
        return (T) ViewFinder.findView(this,id);
    }

    /**
     * Find the View.
     *
     * @param activity
     *            Activity
     * @param id
     *            The subview ID of the view to find.
     *
     * @return The view that you are looking for, or null if it is not found.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(Activity activity, int id) {
        return (T) ViewFinder.findView(activity, id);
    }

    /**
     * Find the view.
     *
     * @param view
     *            View The parent view of the view to find the target.
     * @param id
     *            The subview ID of the view to find.
     *
     * @return The view that you are looking for, or null if it is not found.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View view, int id) {
        return (T) ViewFinder.findView(view, id);
    }

    /**
     * Release the space occupied in memory in a recursive manner.
     *
     * @param view
     *            View.
     */
    public void recycleView(View view) {
        // Detach the background drawable's callback
        if (view.getBackground() != null) {
            // Clearing the callback drops the drawable's reference to this view.
            view.getBackground().setCallback(null);
        }
        // Determine if it is a collection of controls
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            // Iterates through its child controls
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // and apply this method recursively to each of these controls.
                recycleView(((ViewGroup) view).getChildAt(i));
            }
            // Finally remove all child views.
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Binds the back button in the title bar, if present, to cancel pending
     * requests and close the page.
     */
    public void bindBackButton() {
        // Null when the layout has no back button; such pages are left unchanged.
        if (findViewById(R.id.action_bar_back) != null) {
            findViewById(R.id.action_bar_back).setOnClickListener(new BackClickListener(this));
        }

    }

    /**
     * Set the text that needs to be displayed in the title.
     *
     * @param content
     *            The text that needs to be displayed in the title.
     */
    public void setTitleText(String content) {
        ((TextView) findViewById(R.id.title_content)).setText(content);
    }

    /**
     * Set the text that needs to be displayed in the title.
     *
     * @param strId
     *            The text ID that needs to be displayed in the title.
     */
    public void setTitleResource(int strId) {
        ((TextView) findViewById(R.id.title_content)).setText(strId);
    }

    /**
     * Sends a request to the server.
     *
     * @param servletPath
     *            The servlet path to be requested.
     * @param paramsMap
     *            Request parameter
     */
    public void requestData(String servletPath,  Map<String, String> paramsMap) {
        // The full URL is baseUrl, then servletPath, then apiSuffix, joined with nothing added
        // between them. The activity tag is passed along, the same tag that Back and onDestroy
        // cancel by.
        String url = AppConstants.baseUrl + servletPath + AppConstants.apiSuffix;
        HttpUtils.request(this, servletPath, this, paramsMap, url, tag);
    }

    /**
     * Upload request hook; does nothing by default.
     *
     * @param servletPath
     *            The servlet path to be requested.
     * @param paramsMap
     *            Request parameter.
     * @param uploadFile
     *            To upload a file.
     */
    public void requestUpload(String servletPath,  Map<String, String> paramsMap,
            File uploadFile) {
    }
}
