/*
 * Runs the app's main screen: a bottom navigation bar swaps four lazily created fragments inside
 * one container, and onCreate starts a chain of startup work. In order, onCreate refreshes the
 * stored OAuth tokens, prompts when notifications are off, registers notification channels and
 * selects the first tab. It then fires network calls for a once-a-day banner ad, the IM user
 * signature, the clipboard invite check and an app-open report, and shows a newbie guide. IM login
 * runs loadUserSig then loginIm, which on success registers this activity as an unread watcher.
 * EventBus messages arrive between register in onCreate and unregister in onDestroy; runtime
 * permissions go through the generated MainActivityPermissionsDispatcher.
 */
package com.rendadex.zero;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.huawei.hms.ml.scan.HmsScan;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.business.ixlelix.IxleLixActivity;
import com.rendadex.zero.entity.AdBean;
import com.rendadex.zero.entity.LoginMsgBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.view.CustomBar;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import app.client.core.MainActivityPermissionsDispatcher;
import app.dialog.AdDialog;
import app.dialog.ConfirmDialog;
import app.dialog.ShareDialog;
import app.chat.conversation.CustomMessageController;
import app.discover.DiscoverFragment;
import com.rendadex.zero.business.login.LoginNavigator;
import app.market.adapter.MarketFragment;
import app.mine.release.MineFragment;
import app.adapter.user.CanPlayFragment;
import app.util.ConstantCodes;
import app.util.DeviceIdHelper;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MainActivity extends BaseAppCompatActivity implements ConversationManagerKit.MessageUnreadWatcher {

    /**
     * Assigned in initView; it must be set before initBottomNavigation or any setSelectedItemId
     * call runs.
     */
    public BottomNavigationView bottomNavigation;
    /**
     * Replaced with a fresh transaction on every tab selection, because a transaction can be
     * committed only once.
     */
    public FragmentTransaction fragmentTransaction;
    public DiscoverFragment homeFragment;
    public CanPlayFragment playFragment;
    public MarketFragment marketFragment;
    public MineFragment myFragment;
    /**
     * The fragment now visible; it stays null until the first tab is selected, and it is hidden
     * before the next one is shown.
     */
    public Fragment currentFragment;
    public LinearLayout loginLayout;
    /**
     * 0 home, 1 play, 2 market, 3 my; starting at -1 means the first home selection switches
     * fragments instead of taking the refresh branch.
     */
    public int currentTabIndex = -1;
    /**
     * Starting at 0 makes the first back press always show the toast, since the current time minus
     * 0 is far above 2000.
     */
    public long lastBackPressTime = 0;
    public boolean openMyPage;
    public AdDialog adDialog;
    public ShareDialog releaseDialog;

    /**
     * Posts the invitation with openId in the URL path, plus a fixed client type and the device
     * serial; unionId is accepted but not sent.
     */
    public final void postUserInvitation(String openId, String unionId){
        PostRequest request = OkGoUtil.post("https://api.example/api/customer/v1/userInvitation/"+openId);
        request.params("clientType","DZKC_APP");
        request.params("deviceSn", DeviceIdHelper.getDeviceSn());
        request.execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                // Clearing the clipboard means checkInviteFromClipboard will not find the same
                // invite text on the next launch; on error the clipboard is left as it was.
                ClipboardUtils.clear();
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {

            }
        });
    }

    //初始化bugly
    public final void initBugly() {
        Beta.upgradeDialogLayoutId = R.layout.dialog_upgrade;
        // The third argument is Bugly's debug flag, passed as false.
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    //加载首页广告
    public final void loadBannerAd() {
        // Asks for the banners of position code 203; only the first banner is shown, and at most
        // once every 24 hours.
        OkGoUtil.get("https://service.example/api/operate/customerSmall/advertService/bannerList")
                .params("platform", "KAN_CHE_APP")
                .params("code", "203")
                .execute(new JsonCallback<BaseResponse<List<AdBean>>>() {
                    @Override
                    public void onError(Response<BaseResponse<List<AdBean>>> response) {
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<List<AdBean>>> response) {
                        // With a null or empty list nothing is shown, and the stored timestamp is
                        // not updated.
                        if (response.body().data == null || response.body().data.size() == 0) {
                            return;
                        }
                        adDialog = new AdDialog(mContext, response.body().data.get(0));
                        // 86400000 ms is 24 hours. Example: last shown at T, now T plus 3 hours,
                        // so the difference is 10,800,000, below the limit, and the dialog stays
                        // hidden.
                        if (!adDialog.isShowing() && (System.currentTimeMillis() - mSp.getLong("openAdTime") > 86400000L)) {
                            adDialog.show();
                            // The timestamp is saved only when the dialog actually opens, so a
                            // skipped banner does not push the next window back.
                            mSp.putLong("openAdTime", System.currentTimeMillis());
                        }

                    }
                });
    }

    //获取UserSig
    public final void loadUserSig() {
        // Fetches the IM signature and hands it straight to loginIm; on error ErrorBackUtil
        // reports it and no IM login is attempted.
        OkGoUtil.get("https://api.example/api/live/v1/userSig")
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        loginIm(response.body().data);
                    }
                });
    }

    public final void openNotificationSettings() {
        Intent intent = new Intent();
        // API 26 and up uses the standard app-package extra; 21 to 25 need the older app_package
        // and app_uid extras; anything older falls back to the app details page.
        if (Build.VERSION.SDK_INT >= 26) {
            // android 8.0引导
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        } else if (Build.VERSION.SDK_INT >= 21) {
            // android 5.0-7.0
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            // 其他
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        // NEW_TASK lets the settings screen open as its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public final void initBottomNavigation() {
        // A null tint list makes the bar draw each icon in its own colours instead of one tint.
        bottomNavigation.setItemIconTintList(null);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // A new transaction is begun on every selection; in the home re-tap branch it is
                // never committed.
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                switch (item.getItemId()) {
                    case R.id.home:
                        // Choosing home again while it is current refreshes its content instead of
                        // swapping fragments; the other tabs have no such check and just hide and
                        // show the same fragment.
                        if (currentTabIndex == 0) {
                            homeFragment.refreshCurrentFragment();
                            return true;
                        }
                        currentTabIndex = 0;
                        if (homeFragment == null) {
                            homeFragment = new DiscoverFragment();
                        }
                        // Fragments are hidden rather than removed, so each keeps its views and
                        // state across tab switches.
                        if (currentFragment != null) {
                            fragmentTransaction.hide(currentFragment);
                        }
                        currentFragment = homeFragment;
                        if (currentFragment.isAdded()) {
                            fragmentTransaction.show(currentFragment);
                        } else {
                            // Each fragment is added to R.id.fr_main only once; later selections
                            // just show it.
                            fragmentTransaction.add(R.id.fr_main, currentFragment);
                        }
                        // commitAllowingStateLoss lets the switch go through even after state has
                        // been saved, at the cost of losing it if the activity is later restored.
                        fragmentTransaction.commitAllowingStateLoss();
                        break;

                    case R.id.can_play:
                        addCustomAgentTrack(null, "会玩", "can_play_click");
                        currentTabIndex = 1;
                        if (playFragment == null) {
                            playFragment = new CanPlayFragment();
                        }
                        if (currentFragment != null) {
                            fragmentTransaction.hide(currentFragment);
                        }
                        currentFragment = playFragment;
                        if (currentFragment.isAdded()) {
                            fragmentTransaction.show(currentFragment);
                        } else {
                            fragmentTransaction.add(R.id.fr_main, currentFragment);
                        }
                        fragmentTransaction.commitAllowingStateLoss();
                        break;
                    case R.id.market:
                        addCustomAgentTrack(null, "集市", "market_click");
                        currentTabIndex = 2;
                        if (marketFragment == null) {
                            marketFragment = new MarketFragment();
                        }
                        if (currentFragment != null) {
                            fragmentTransaction.hide(currentFragment);
                        }
                        currentFragment = marketFragment;
                        if (currentFragment.isAdded()) {
                            fragmentTransaction.show(currentFragment);
                        } else {
                            fragmentTransaction.add(R.id.fr_main, currentFragment);
                        }
                        fragmentTransaction.commitAllowingStateLoss();
                        break;
                    case R.id.my:
                        currentTabIndex = 3;
                        addCustomAgentTrack(null, "我的", "me_click");
                        if (myFragment == null) {
                            myFragment = new MineFragment();
                        }
                        if (currentFragment != null) {
                            fragmentTransaction.hide(currentFragment);
                        }
                        currentFragment = myFragment;
                        if (currentFragment.isAdded()) {
                            fragmentTransaction.show(currentFragment);
                        } else {
                            fragmentTransaction.add(R.id.fr_main, currentFragment);
                        }
                        fragmentTransaction.commitAllowingStateLoss();
                        break;
                }
                // Returning true tells the bar to mark the tapped item as selected.
                return true;
            }
        });
    }

    //剪切板获取邀请码
    public final void checkInviteFromClipboard() {
        // Posting to the decor view delays the read until after onCreate returns; on Android 10
        // and later only the focused app can read the clipboard, so an immediate read could come
        // back empty.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                CharSequence paste = ClipboardUtils.getText();
                String shareSdk = paste.toString();
                try {
                    // The expected text is comma-separated with the marker first. Example:
                    // "ZEROINVITE,abc,def" gives openId "abc" and unionId "def"; fewer than three
                    // fields throws out of bounds and is silently caught.
                    if (shareSdk.contains("ZEROINVITE")) {
                        String[] inviteArray = shareSdk.split(",");
                        postUserInvitation(inviteArray[1], inviteArray[2]);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Builds four guide pages shown in order: a full layout with no highlight, then circles around
     * the can_play tab, the compresse view and the market tab.
     */
    public final void showGuide() {
        View guideSplit = findViewById(R.id.can_play);
        View guideScan = findViewById(R.id.compresse);
        View guideRelease = findViewById(R.id.market);
        com.app.hubert.guide.core.Builder builder = com.app.hubert.guide.NewbieGuide.with(this);
        builder.setLabel("guide1");
        com.app.hubert.guide.model.GuidePage options1 = com.app.hubert.guide.model.GuidePage.newInstance();
        options1.setLayoutRes(R.layout.guide_1);
        builder.addGuidePage(options1);
        com.app.hubert.guide.model.GuidePage options2 = com.app.hubert.guide.model.GuidePage.newInstance();
        options2.addHighLight(guideSplit, com.app.hubert.guide.model.HighLight.Shape.CIRCLE);
        options2.setLayoutRes(R.layout.guide_2);
        builder.addGuidePage(options2);
        com.app.hubert.guide.model.GuidePage options3 = com.app.hubert.guide.model.GuidePage.newInstance();
        options3.addHighLight(guideScan, com.app.hubert.guide.model.HighLight.Shape.CIRCLE);
        options3.setLayoutRes(R.layout.guide_3);
        builder.addGuidePage(options3);
        com.app.hubert.guide.model.GuidePage options4 = com.app.hubert.guide.model.GuidePage.newInstance();
        options4.addHighLight(guideRelease, com.app.hubert.guide.model.HighLight.Shape.CIRCLE);
        options4.setLayoutRes(R.layout.guide_4);
        builder.addGuidePage(options4);
        builder.show();
    }

    //创建通知渠道
    public final void createNotificationChannels() {
        // Channels exist only from API 26; creating a channel whose id already exists on later
        // launches keeps the settings the user changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The ids live_start and live_loading are what notifications must name to use these
            // channels; both get high importance and show in full on the lock screen.
            NotificationChannel channel1 = new NotificationChannel("live_start", "预告开播提醒", NotificationManager.IMPORTANCE_HIGH);
            channel1.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel1);
            NotificationChannel channel2 = new NotificationChannel("live_loading", "关注直播提醒", NotificationManager.IMPORTANCE_HIGH);
            channel2.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager.createNotificationChannel(channel2);
        }
    }

    public final boolean isNotificationEnabled() {
        // Starts false, so an exception while checking counts as disabled and onCreate shows the
        // prompt.
        boolean isOpened = false;
        try {
            isOpened = NotificationManagerCompat.from(mContext).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpened;
    }

    //登录Im
    public final void loginIm(String sig) {
        // Logs in with the stored user id and the signature from loadUserSig; failure is only
        // logged, leaving no unread watcher or chat listener in place.
        TUIKit.login(mSp.getUserId(), sig, new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                LogUtils.e("=======腾讯IM登录失败========module：" + module + "errCode：" + errCode + "errMsg：" + errMsg);

            }

            @Override
            public void onSuccess(Object data) {
                LogUtils.e("=======腾讯IM登录成功========");
                // Other screens can subscribe to this event to know IM is ready.
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("com.tencent_im_login"));
                //消息未读数监听
                ConversationManagerKit.getInstance().addUnreadWatcher(MainActivity.this);
                // 自定义消息
                TUIKitListenerManager.getInstance().addChatListener(new CustomMessageController(mContext));
            }
        });
    }

    //登录状态时登录im
    public final void loadUserSigIfLoggedIn() {
        // TextUtils.isEmpty is true for both null and "", so no stored user id means no signature
        // request.
        if (!TextUtils.isEmpty(mSp.getUserId())) {
            loadUserSig();
        }
    }

    @Override
    public void updateUnread(int count) {
        // The count passed in by the kit is not used; the reload is delegated to loadNewsUnread.
        loadNewsUnread();
    }


    public void loadNewsUnread() {
    }

    public void loadMyUnread() {
    }

    @OnNeverAskAgain({Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showPermissionSettingsDialog() {
        // Shown once the user has chosen never to be asked again; only the confirm button acts,
        // sending them to the app's system details page where permissions can be granted.
        ConfirmDialog dialog = new ConfirmDialog(mContext, "开启权限", "需要使用麦克风权限以及读取SD卡权限", "去开启", "拒绝", new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                PermissionUtils.launchAppDetailsSettings();
            }
        });
        dialog.show();
    }

    public final void reportAppOpen() {
        // Reports an app open and ignores both outcomes, so a failed report has no visible effect.
        OkGoUtil.get("https://api.example/api/customer/v1/userApp/openApp")
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {

                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {

                    }
                });
    }

    @OnShowRationale({Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void showPermissionRationale(permissions.dispatcher.PermissionRequest request) {
        // Proceeds at once, so the system permission dialog appears without any explanation first.
        request.proceed();
    }

    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void startIxleLixWithPermission() {
        // Runs only after all three permissions are granted; without a stored token the user goes
        // to login first, otherwise straight to IxleLixActivity.
        if (TextUtils.isEmpty(mSp.getToken())) {
            LoginNavigator.startLogin(mContext);
        } else {
            startActivity(new Intent(mContext, IxleLixActivity.class));
        }
    }

    @OnPermissionDenied({Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onPermissionDenied() {
    }

    //登录成功 refreshtoken
    public final void refreshToken() {
        // Trades the stored refresh token for new tokens, sending the current access token as a
        // bearer header; it runs on every onCreate.
        PostRequest request = OkGoUtil.post("https://api.example/api/auth/oauth/token");
        request.params("grant_type", "refresh_token");
        request.params("refresh_token", mSp.getRefreshToken());
        request.headers("Authorization", "bearer " + mSp.getToken());
        request.execute(new JsonCallback<BaseResponse<LoginMsgBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<LoginMsgBean>> response) {
                // Both tokens are replaced together only when data is present; a null body or an
                // error leaves the stored tokens unchanged.
                if (response.body().data != null) {
                    ZeroAppliction.getInstance().mSp.setToken(response.body().data.access_token);
                    ZeroAppliction.getInstance().mSp.setRefreshToken(response.body().data.refresh_token);
                }
            }

            @Override
            public void onError(Response<BaseResponse<LoginMsgBean>> response) {
            }
        });
    }


    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        // The activity has no toolbar, so the action bar is hidden and customBar is unused.
        actionBar.hide();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up the views that
        // initBottomNavigation and initListener rely on.
        setContentView(R.layout.activity_main);
        //注册事件总线
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        openMyPage = getIntent().getBooleanExtra("isMyPage", false);

        initView();
        initBottomNavigation();
        initListener();
        refreshToken();
        // 通知权限
        if (!isNotificationEnabled()) {
            // The prompt appears on every creation while notifications stay off; confirming opens
            // the settings screen for this app.
            new ConfirmDialog(mContext, "开启推送通知", new ConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    openNotificationSettings();
                }
            }).show();
        }
        createNotificationChannels();
        // 显示初始tab
        if (openMyPage) {
            // Selecting an item runs the listener set in initBottomNavigation, which adds the
            // first fragment; that is why the listener is installed earlier.
            bottomNavigation.setSelectedItemId(R.id.my);
        } else {
            bottomNavigation.setSelectedItemId(R.id.home);
        }
        //初始化首页广告
        loadBannerAd();
        //初始化UserSig
        loadUserSigIfLoggedIn();
        // Same user-id check as loadUserSigIfLoggedIn, so unread counts load only for a logged-in
        // user.
        if (!TextUtils.isEmpty(mSp.getUserId())) {
            loadNewsUnread();
            loadMyUnread();
        }
        //初始化bugly
        initBugly();
        // 从剪切板获取邀请码
        checkInviteFromClipboard();
        // 上报打开App
        reportAppOpen();
        //新人引导
        showGuide();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it the bus would keep a reference to the
        // destroyed activity and keep delivering events to it.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the scan request code with RESULT_OK and a non-null intent; any other
        // result is ignored.
        if (resultCode == RESULT_OK && data != null && requestCode == ConstantCodes.REQUEST_CODE_SCAN) {
            HmsScan scan = data.getParcelableExtra("SCAN_RESULT");
            if (scan != null) {
                // The code must hold JSON such as {"type":"userInfo","content":"123"}, which opens
                // UserHomePageActivity with uid "123"; other types do nothing, and non-JSON or
                // missing keys throw and show the toast.
                String str = scan.originalValue;
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String content = jsonObject.getString("content");
                    String type = jsonObject.getString("type");
                    switch (type) {
                        case "userInfo":
                            Intent intent = new Intent(mContext, UserHomePageActivity.class);
                            intent.putExtra("uid", content);
                            startActivity(intent);
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("无效二维码");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: a press at 10,000 ms shows the toast and stores 10,000; a press at 11,500 gives
        // 1,500, within the window, so the app closes.
        if ((currentTime - lastBackPressTime) > 2000) {
            ToastUtils.showShort("再按一次退出程序");
            lastBackPressTime = currentTime;
        } else {
            finish();
            // System.exit ends the whole process after finish, not just this activity.
            System.exit(0);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openMyPage = getIntent().getBooleanExtra("isMyPage", false);
        // 显示我的tab
        if (openMyPage) {
            // Only the my tab is forced here; when the flag is false the current tab stays as it
            // is.
            bottomNavigation.setSelectedItemId(R.id.my);
        }
    }


    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which calls startIxleLixWithPermission or
        // the denied or never-ask handler.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * MAIN mode delivers events on the main thread, since the handlers change views and start
     * dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        //登录成功
        if ("com.login_success".equals(event.getMessage())) {
            //登录Im
            loadUserSig();
            loadNewsUnread();
            loadMyUnread();
        }
        //登出成功
        if ("com.logout_success".equals(event.getMessage())) {
            // On logout the badges on the market and my tabs are removed.
            bottomNavigation.removeBadge(R.id.market);
            bottomNavigation.removeBadge(R.id.my);
        }
        // 关闭设置成功
        if ("com.close_setting".equals(event.getMessage())) {
            bottomNavigation.setSelectedItemId(R.id.my);
        }
        // Acts only when the stored submitType is 0: it switches to home and shows a share dialog
        // built from the event's title, content, image and URL.
        if ("com.refresh_my_release".equals(event.getMessage()) && mSp.getInt("submitType") == 0) {
            bottomNavigation.setSelectedItemId(R.id.home);
            releaseDialog = new ShareDialog(mContext, event.title, event.content, event.imageUrl, event.url);
            if (!releaseDialog.isShowing()) {
                releaseDialog.show();
            }
        }
        if ("com.get_news_unread".equals(event.getMessage())) {
            loadNewsUnread();
        }
        if ("com.get_my_unread".equals(event.getMessage())) {
            loadMyUnread();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.loginLayout) {
            // When IM already reports a logged-in status, the signature is fetched again through
            // the user-id check.
            if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
                loadUserSigIfLoggedIn();
            }
            // The dispatcher checks the three permissions, requests any missing ones, and calls
            // startIxleLixWithPermission once all are granted.
            MainActivityPermissionsDispatcher.startIxleLixWithPermission(this);
        }
    }

    public final void initView() {
        bottomNavigation = findViewById(R.id.bottom_navigation);
        loginLayout = findViewById(R.id.loginLayout);
    }

    public final void initListener() {
        // 防止重复点击的间隔(毫秒)
        setOnClickListener(loginLayout, 300);
    }

    

}
