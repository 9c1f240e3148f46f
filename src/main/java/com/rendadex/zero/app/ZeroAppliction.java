/*
 * Application object that sets up shared app state at startup and exposes itself through a static
 * getter for code that has no Context.
 */
package com.rendadex.zero.app;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;
import com.rendadex.zero.view.refreshhead.CarHeaderView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.cache.AppDbHelper;
import app.util.PrefsManager;
import cn.jiguang.verifysdk.api.JVerificationInterface;

/**
 * Application
 */
public class ZeroAppliction extends Application {
    private static ZeroAppliction instance;
    public static int screenHeight;

    public PrefsManager mSp;

    static {
        // Set in a static block so the defaults exist before any SmartRefreshLayout is built.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new CarHeaderView(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public static ZeroAppliction getInstance() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of setup so getInstance returns this from here on.
        instance = this;
        mSp = PrefsManager.getInstance();
        // Preferences are opened before the appVersion write below needs them.
        mSp.init(this);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // utilcode is initialized before AppUtils reads the version name.
        Utils.init(this);
        mSp.setString("appVersion", AppUtils.getAppVersionName());
        OkGo.getInstance().init(this);
        JVerificationInterface.init(this);
        AppDbHelper.init(this);
    }
}
