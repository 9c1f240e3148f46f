/*
 * Shows another user's profile page: header details, follow and fan counts, and two tabs that list
 * the user's published and liked content. onCreate reads the target user id from the Intent, binds
 * views and listeners, builds the two tab fragments, and then starts separate requests for the
 * profile, the counts and, when the viewed user is not the signed-in one, the follow state. Each
 * response callback writes straight into the views, and userInfo and followState are the shared
 * state that later clicks and the app-bar listener read. EventBus messages for login and follow
 * changes re-run the follow-state and list refresh logic.
 */
package com.rendadex.zero.business.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.business.live.LiveDetailActivity;
import com.rendadex.zero.business.msg.ChatActivity;
import com.rendadex.zero.business.my.follow.FansListActivity;
import com.rendadex.zero.business.my.follow.FollowListActivity;
import com.rendadex.zero.entity.CarStylePicture;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.UserInfoBean;
import com.rendadex.zero.entity.UserNumBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.view.CustomBar;
import com.rendadex.zero.view.photoview.ImageScanAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.lzy.okgo.model.Response;
import app.mine.release.UserReleaseFragment;
import app.dialog.ConfirmDialog;
import app.dialog.ProgressDialogHelper;
import app.util.GlideImageLoader;
import app.mine.release.UserHomePermissionHelper;
import app.mine.release.InterestFlowAdapter;
import com.rendadex.zero.business.login.LoginNavigator;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation has PermissionsDispatcher generate the request and dispatch code that
 * UserHomePermissionHelper calls for the chat button.
 */
@RuntimePermissions
public class UserHomePageActivity extends BaseAppCompatActivity {

    public AppBarLayout mAppBarLayout;
    public LinearLayout mFollowListLayout;
    public LinearLayout mFansListLayout;
    public LinearLayout mFollowButton;
    public TextView mUnfollowButton;
    public ImageView mChatButton;
    public TabLayout mTabLayout;
    public ViewPager2 mViewPager;
    public TagFlowLayout mTagFlowLayout;
    public InterestFlowAdapter tagAdapter;
    public TextView nicknameText;
    public ImageView sexIcon;
    public TextView serialNumberText;
    public TextView signatureText;
    public ImageView avatarView;
    public TextView followNumText;
    public TextView fansNumText;
    public TextView likeNumText;
    public ImageView liveIcon;
    public ImageView authIcon;

    /**
     * Tab 0 and tab 1 of the pager, both UserReleaseFragment for the same user but created with
     * list types 1 and 2.
     */
    public UserReleaseFragment publishFragment;
    public UserReleaseFragment likeFragment;
    /**
     * Id of the profile being viewed, taken from the "uid" extra. It is appended to every request
     * path and compared with the signed-in id to decide whether follow and chat controls apply.
     */
    public String userId;
    public int followState;//关注状态：0：未关注，1、2：已关注
    /**
     * fragments and tabTitles are parallel lists: index 0 is the publish tab and index 1 is the
     * like tab, and the adapter and mediator both read them by position.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();
    /**
     * Null until loadUserInfo succeeds, so every reader (app-bar listener, avatar click,
     * startChat) checks it first.
     */
    public UserInfoBean userInfo;
    public TabLayoutMediator tabLayoutMediator;

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        // Only the title colour and text appearance are styled here; the customBar and actionBar
        // arguments are not used.
        toolbar.setTitleTextColor(ContextCompat.getColor(mContext, 2131100190));
        toolbar.setTitleTextAppearance(mContext, 2131886652);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493065);
        // Registration here is paired with unregister in onDestroy so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().register(this);

        // The order matters: userId must be read before fragments and requests use it, views must
        // be bound before listeners attach, and the pager must exist before loadUserSummary
        // renames its tabs.
        initData();
        initView();
        initListener();
        initFragments();
        initViewPager();
        loadUserInfo();
        loadUserSummary();

        // Viewing your own profile hides follow and chat controls. For anyone else the follow
        // state is fetched before the follow buttons are shown.
        if (mSp.getUserId().equals(userId)) {
            hideFollowControls();
            mChatButton.setVisibility(View.GONE);
        } else {
            loadFollowState();
            mChatButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // After a login the signed-in id may now equal userId, so the own-profile check is run
        // again and the publish list reloads for the new session.
        if ("com.login_success".equals(messageEvent.getMessage())) {
            publishFragment.reloadFirstPage();
            if (mSp.getUserId().equals(userId)) {
                hideFollowControls();
                mChatButton.setVisibility(View.GONE);
            } else {
                loadFollowState();
                mChatButton.setVisibility(View.VISIBLE);
            }
        }
        // A follow or unfollow made on another screen is picked up by asking the server again
        // rather than trusting the local followState.
        if ("com.follow_or_unfollow".equals(messageEvent.getMessage())) {
            loadFollowState();
        }
    }

    /**
     * Hides both the pair driven through setFollowBtn/setUnFollowBtn and the in-page follow and
     * unfollow views, so no follow action stays visible anywhere.
     */
    public final void hideFollowControls() {
        setFollowBtn(View.GONE);
        setUnFollowBtn(View.GONE);
        mFollowButton.setVisibility(View.GONE);
        mUnfollowButton.setVisibility(View.GONE);
    }

    public final void initFragments() {
        // FragmentStateAdapter tags its fragments "f" plus the item id, so "f0" finds a publish
        // fragment the FragmentManager restored after recreation. Reusing it keeps publishFragment
        // pointing at the instance actually on screen.
        Fragment restoredPublish = getSupportFragmentManager().findFragmentByTag("f0");
        publishFragment = restoredPublish instanceof UserReleaseFragment
                ? (UserReleaseFragment) restoredPublish
                : UserReleaseFragment.newInstance(userId, 1);
        // The like fragment is always created fresh; no restored instance is looked up for it.
        likeFragment = UserReleaseFragment.newInstance(userId, 2);
    }

    public final void initViewPager() {
        tabTitles.add("发布");
        tabTitles.add("喜欢");
        fragments.add(publishFragment);
        fragments.add(likeFragment);

        // createFragment returns the prebuilt instances instead of constructing new ones, so the
        // fields above stay the objects the pager displays.
        mViewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        // Sets each tab's initial title from tabTitles by position. loadUserSummary later
        // overwrites these titles with counts.
        tabLayoutMediator = new TabLayoutMediator(mTabLayout, mViewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(tabTitles.get(position));
            }
        });
        tabLayoutMediator.attach();
    }

    public final void initListener() {
        setOnClickListener(avatarView);
        setOnClickListener(mFollowListLayout);
        setOnClickListener(mFansListLayout);
        setOnClickListener(mFollowButton);
        setOnClickListener(mUnfollowButton);
        setOnClickListener(mChatButton);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The header is fully collapsed when it has scrolled up by its height minus the
                // tab strip. For example, an 800 px app bar with a 120 px tab strip matches at
                // verticalOffset -680. Only then, and only once userInfo has loaded, the nickname
                // goes into the toolbar title.
                if ((appBarLayout.getHeight() - mTabLayout.getHeight()) == -verticalOffset && userInfo != null) {
                    toolbar.setTitle(userInfo.nickname);
                    if (mSp.getUserId().equals(userId)) {
                        hideFollowControls();
                    } else {
                        // Values 0 versus 1 and 2 follow the mapping noted on followState. Any
                        // other value matches no case and leaves the controls as they were.
                        switch (followState) {
                            case 0:
                                setFollowBtn(View.VISIBLE);
                                setUnFollowBtn(View.GONE);
                                break;
                            case 1:
                            case 2:
                                setFollowBtn(View.GONE);
                                setUnFollowBtn(View.VISIBLE);
                                break;
                        }
                    }
                } else {
                    // While the header is not fully collapsed, the title is cleared and the
                    // setFollowBtn/setUnFollowBtn pair is hidden. The in-page follow views are
                    // left unchanged.
                    toolbar.setTitle("");
                    setFollowBtn(View.GONE);
                    setUnFollowBtn(View.GONE);
                }
            }
        });
    }

    public final void initData() {
        // The caller must pass "uid". If it is missing, userId is null and that null is appended
        // to the request paths.
        userId = getIntent().getStringExtra("uid");
    }

    public final void initView() {
        mAppBarLayout = findViewById(R.id.activity_user_homepage_appbar_layout);
        mFollowListLayout = findViewById(R.id.activity_user_homepage_follow_fans_layout);
        mFansListLayout = findViewById(R.id.activity_user_homepage_unfollow_fans_layout);
        mUnfollowButton = findViewById(R.id.activity_user_homepage_follow_fans_btn);
        mTabLayout = findViewById(R.id.activity_user_homepage_tab_layout);
        mViewPager = findViewById(R.id.activity_user_homepage_viewpager2);
        mTagFlowLayout = findViewById(R.id.activity_user_homepage_auth_layout);
        nicknameText = findViewById(R.id.activity_user_homepage_nickname_text);
        sexIcon = findViewById(R.id.activity_user_homepage_icon_sex_img);
        serialNumberText = findViewById(R.id.activity_user_homepage_serial_number_text);
        signatureText = findViewById(R.id.activity_user_homepage_signature_text);
        avatarView = findViewById(R.id.activity_user_homepage_icon_img);
        followNumText = findViewById(R.id.activity_user_homepage_follow_text);
        fansNumText = findViewById(R.id.activity_user_homepage_fans_text);
        likeNumText = findViewById(R.id.activity_user_homepage_like_text);
        liveIcon = findViewById(R.id.activity_user_homepage_icon_live_img);
        authIcon = findViewById(R.id.activity_user_homepage_icon_auth_img);
        mFollowButton = findViewById(R.id.activity_user_homepage_follow_state_btn);
        mChatButton = findViewById(R.id.activity_user_homepage_chat_btn);
    }

    @Override
    public void onClick(View v) {
        // The bare numeric ids share each branch with the named ids, so either view triggers the
        // same follow or unfollow action.
        switch (v.getId()) {
            case 2131297258:
            case R.id.activity_user_homepage_follow_state_btn:
                followUser();
                break;
            case R.id.activity_user_homepage_follow_fans_layout:
                Intent followIntent = new Intent(mContext, FollowListActivity.class);
                followIntent.putExtra("uid", userId);
                startActivity(followIntent);
                break;
            case R.id.activity_user_homepage_unfollow_fans_layout:
                Intent fansIntent = new Intent(mContext, FansListActivity.class);
                fansIntent.putExtra("uid", userId);
                startActivity(fansIntent);
                break;
            case 2131297259:
            case R.id.activity_user_homepage_follow_fans_btn:
                // Unfollowing needs confirmation in a dialog, while following happens on a single
                // tap.
                new ConfirmDialog(mContext, "确认取消关注？", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        unfollowUser();
                    }
                }).show();
                break;
            case R.id.activity_user_homepage_icon_img:
                // Taps before the profile has loaded do nothing.
                if (userInfo != null) {
                    // A live user's avatar opens the live room by liveId. Otherwise the avatar
                    // opens in the image viewer as a one-item list, with a default image URL when
                    // avatarImagePath is empty.
                    if (userInfo.isLive) {
                        Intent intent = new Intent(mContext, LiveDetailActivity.class);
                        intent.putExtra("id", userInfo.liveId);
                        startActivity(intent);
                    } else {
                        ArrayList<CarStylePicture> list = new ArrayList<>();
                        CarStylePicture picture = new CarStylePicture();
                        if (TextUtils.isEmpty(userInfo.avatarImagePath)) {
                            picture.setUrl("https://oss.storage.example/app/prod/head/default_avator.png");
                        } else {
                            picture.setUrl(userInfo.avatarImagePath);
                        }
                        list.add(picture);
                        Intent imageIntent = new Intent(mContext, ImageScanAction.class);
                        imageIntent.putExtra("list", list);
                        startActivity(imageIntent);
                    }
                }
                break;
            case R.id.activity_user_homepage_chat_btn:
                // Goes through the generated permission flow. All four outcomes below end in
                // startChat, so the chat screen opens whether or not the permissions are granted.
                UserHomePermissionHelper.requestPermissions(this);
                break;
        }
    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the helper so the generated code can call the matching annotated
        // method.
        UserHomePermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    @OnShowRationale({android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onChatPermissionRationale(final PermissionRequest request) {
       // The rationale step continues the request at once without showing any explanation to the
       // user.
       request.proceed();
    }

    @OnPermissionDenied({android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onChatPermissionDenied() {
        startChat();
    }

    @NeedsPermission({android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onChatPermissionGranted() {
        startChat();
    }

    @OnNeverAskAgain({android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE})
    public void onChatPermissionNeverAskAgain() {
        startChat();
    }

    /**
     * Without a stored token the user is sent to login instead. With a token but no loaded
     * profile, nothing happens.
     */
    public final void startChat() {
        if (!TextUtils.isEmpty(mSp.getToken())) {
            if (userInfo != null) {
                ChatInfo chatInfo = new ChatInfo();
                // Opens a type 1 conversation keyed by the profile's id and titled with its
                // nickname.
                chatInfo.setType(1);
                chatInfo.setId(userInfo.id);
                chatInfo.setChatName(userInfo.nickname);
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                startActivity(intent);
            }
        } else {
            LoginNavigator.startLogin(mContext);
        }
    }

    /**
     * POSTs the follow request. On success followState is set to 1 locally instead of being
     * fetched again, both control pairs are swapped to unfollow, and the publish list reloads. The
     * progress dialog is hidden on both the success and error paths.
     */
    public void followUser() {
        ProgressDialogHelper.showProgress();
        OkGoUtil.post("https://api.service.example/api/customer/v1/userFans/add/" + userId).execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                followState = 1;
                setFollowBtn(View.GONE);
                setUnFollowBtn(View.VISIBLE);
                mFollowButton.setVisibility(View.GONE);
                mUnfollowButton.setVisibility(View.VISIBLE);
                publishFragment.reloadFirstPage();
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    /**
     * Mirror of followUser using PUT: on success followState becomes 0, the follow controls come
     * back and the publish list reloads.
     */
    public void unfollowUser() {
        ProgressDialogHelper.showProgress();
        OkGoUtil.put("https://api.service.example/api/customer/v1/userFans/cancel/" + userId).execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                followState = 0;
                setFollowBtn(View.VISIBLE);
                setUnFollowBtn(View.GONE);
                mFollowButton.setVisibility(View.VISIBLE);
                mUnfollowButton.setVisibility(View.GONE);
                publishFragment.reloadFirstPage();
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    /**
     * Fetches the current follow state without a progress dialog. On error only a message is
     * shown, and followState and the buttons keep their previous values.
     */
    public void loadFollowState() {
        OkGoUtil.get("https://api.service.example/api/customer/v1/userFans/" + userId).execute(new JsonCallback<BaseResponse<Integer>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Integer>> response) {
                // The server value is stored before the switch so the app-bar listener reads the
                // same state later.
                followState = response.body().data;
                switch (followState) {
                    case 0://未关注
                        setFollowBtn(View.VISIBLE);
                        setUnFollowBtn(View.GONE);
                        mFollowButton.setVisibility(View.VISIBLE);
                        mUnfollowButton.setVisibility(View.GONE);
                        break;
                    case 1://已关注
                    case 2:
                        setFollowBtn(View.GONE);
                        setUnFollowBtn(View.VISIBLE);
                        mFollowButton.setVisibility(View.GONE);
                        mUnfollowButton.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onError(Response<BaseResponse<Integer>> response) {
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    /**
     * 加载用户信息
     */
    public final void loadUserInfo() {
        ProgressDialogHelper.showProgress();
        OkGoUtil.get("https://api.service.example/api/customer/v1/userApp/other/" + userId).execute(new JsonCallback<BaseResponse<UserInfoBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<UserInfoBean>> response) {
                ProgressDialogHelper.hideProgress();
                // userInfo is assigned before any view is filled, so other handlers can use it as
                // soon as the header shows.
                userInfo = response.body().data;
                nicknameText.setText(userInfo.nickname);
                serialNumberText.setText("ID：" + userInfo.serialNumber);
                signatureText.setText(userInfo.signature);
                sexIcon.setVisibility(View.VISIBLE);
                // Gender 1 and 2 each select an icon. Any other value hides the icon, which was
                // made visible just above.
                switch (userInfo.gender) {
                    case 1:
                        sexIcon.setImageResource(2131624461);
                        break;
                    case 2:
                        sexIcon.setImageResource(2131624463);
                        break;
                    default:
                        sexIcon.setVisibility(View.GONE);
                        break;
                }
                GlideImageLoader.loadImageWithPlaceholder(mContext, userInfo.avatarImagePath, avatarView);

                // Verified users get the badge and a tag row built from authTypes. Others have
                // both hidden.
                if (userInfo.isAuth) {
                    authIcon.setVisibility(View.VISIBLE);
                    mTagFlowLayout.setVisibility(View.VISIBLE);
                    tagAdapter = new InterestFlowAdapter(mContext, userInfo.authTypes);
                    mTagFlowLayout.setAdapter(tagAdapter);
                } else {
                    authIcon.setVisibility(View.GONE);
                    mTagFlowLayout.setVisibility(View.GONE);
                }

                // The live badge appears only while isLive is true, matching the avatar click,
                // which opens the live room in that case.
                if (userInfo.isLive) {
                    liveIcon.setVisibility(View.VISIBLE);
                    GlideImageLoader.loadResImage(mContext, 2131624292, liveIcon);
                } else {
                    liveIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<BaseResponse<UserInfoBean>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    /**
     * 加载用户汇总信息
     */
    public void loadUserSummary() {
        OkGoUtil.get("https://api.service.example/api/customer/v1/msgUserSummary/" + userId).execute(new JsonCallback<BaseResponse<UserNumBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<UserNumBean>> response) {
                UserNumBean numBean = response.body().data;
                // Counts are appended to an empty string to turn the numbers into text for
                // setText.
                followNumText.setText(numBean.followNumber + "");
                fansNumText.setText(numBean.fansNumber + "");
                likeNumText.setText(numBean.likeNumber + "");
                // getTabAt(0) and getTabAt(1) exist only because initViewPager attached the
                // mediator earlier in onCreate. A zero count shows the plain title, and for
                // example 12 works shows "发布（12）".
                if (numBean.userWorksNumber == 0) {
                    mTabLayout.getTabAt(0).setText("发布");
                } else {
                    mTabLayout.getTabAt(0).setText("发布（" + numBean.userWorksNumber + "）");
                }
                if (numBean.userLikeNumber == 0) {
                    mTabLayout.getTabAt(1).setText("喜欢");
                } else {
                    mTabLayout.getTabAt(1).setText("喜欢（" + numBean.userLikeNumber + "）");
                }
            }

            @Override
            public void onError(Response<BaseResponse<UserNumBean>> response) {
                // On failure the tab titles keep their plain text and the count fields keep
                // whatever they already showed.
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }
}
