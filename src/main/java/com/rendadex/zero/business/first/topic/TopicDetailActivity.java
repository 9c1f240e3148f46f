/*
 * Shows one topic, identified by the "topicId" intent extra, in a screen with a collapsing header
 * and two tabs of topic lists. onCreate reads the id, binds views and listeners, builds the tabs
 * and then calls loadDetail, whose response fills the header, the follow controls and the circle
 * section. Follow, unfollow and circle creation each post to the server and then call loadDetail
 * again, so the header always reflects the server's latest state. A shared scroll listener and the
 * app bar's offset listener both send messages to one main-thread handler, which hides the publish
 * button during movement and shows it again once things settle.
 */
package com.rendadex.zero.business.first.topic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.velrorio.pay.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.business.first.circle.CircleDetailActivity;
import com.rendadex.zero.business.my.UserHomePageActivity;
import com.rendadex.zero.business.release.ReleaseActivity;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.ShareCircleBean;
import com.rendadex.zero.entity.TopicBean;
import com.rendadex.zero.entity.TopicDetailBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.rendadex.zero.view.CustomBar;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.BodyRequest;
import app.topic.list.ImageListAdapter;
import app.topic.list.TopicListFragment;
import app.dialog.ConfirmDialog;
import app.dialog.ProgressDialogHelper;
import app.dialog.ShareDialog;
import app.dialog.CircleShareDialog;
import com.rendadex.zero.business.login.LoginNavigator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicDetailActivity extends BaseAppCompatActivity {
    public Toolbar toolbar;

    // 0 and 2 hide the publish button while scrolling, 1 and 3 show it again
    public Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Case 2 comes only from app bar movement. It cancels any pending reshow and, if the
            // list is idle, schedules a new one 100 ms later. Repeated offsets therefore keep
            // pushing the reshow back, so the button returns 100 ms after the last offset change.
            // If the list is still scrolling, the idle state sends message 1 instead.
            switch (msg.what){
                case 0:
                    publishButton.setVisibility(View.GONE);
                    break;
                case 1:
                    publishButton.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    publishButton.setVisibility(View.GONE);
                    removeMessages(3);
                    // 0 is RecyclerView's idle scroll state, as last recorded by scrollListener.
                    if (scrollState == 0){
                        sendEmptyMessageDelayed(3, 100);
                    }
                    break;
                case 3:
                    publishButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    public AppBarLayout appBarLayout;
    public CollapsingToolbarLayout collapsingToolbarLayout;

    public TextView topicTitleText, posterNameText, joinedText, circleButtonText;
    public LinearLayout joinLayout, createCircleLayout, joinedCircleLayout, circleLayout;
    public RecyclerView recyclerView;
    public TextView titleBarText, attentionText;
    public LinearLayout attentionLayout, followLayout;
    /**
     * Null until the first successful loadDetail. Click handling and the collapsed-header logic
     * check it before use. It is replaced on every reload.
     */
    public TopicDetailBean topicDetail;
    public ImageListAdapter avatarAdapter;
    public ImageView shareIcon, publishButton;
    /**
     * Read once in initData. It is used in every request URL, in both list fragments and in the
     * topic saved for publishing.
     */
    public String topicId;

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    /**
     * Kept index-aligned with tabTitles: position 0 is the list created with type 1 and position 1
     * the one with type 2. Both the pager adapter and the tab mediator look items up by position.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();
    public TabLayoutMediator tabMediator;

    /**
     * Holds the last state reported by either list fragment, since both share scrollListener. The
     * handler reads it to decide whether to schedule a reshow.
     */
    public int scrollState;

    /**
     * Any vertical scroll in a tab's list hides the publish button, and reaching the idle state
     * shows it again.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;
            if (newState == 0){
                handler.sendEmptyMessage(1);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A nonzero dy means real vertical movement, so a callback that reports no movement
            // does not hide the button.
            if (dy != 0){
                handler.sendEmptyMessage(0);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493064);
        // Registration is paired with the unregister in onDestroy, so this activity stops
        // receiving events after it is destroyed.
        EventBus.getDefault().register(this);
        initData();
        initView();
        initListener();
        initTabs();
        setSupportActionBar(toolbar);
        loadDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if ("com.refresh_my_release".equals(messageEvent.getMessage())) {
            if (mSp.getInt("submitType") == 1){
                new ShareDialog(mContext, messageEvent.title, messageEvent.content, messageEvent.imageUrl, messageEvent.url).show();
            }
        }
    }

    @Override
    public boolean useCustomToolbar() {
        return true;
    }

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar toolbar) {

    }

    /**
     * Sets up the pager with two TopicListFragment instances for the same topicId, list types 1
     * and 2. Each fragment gets scrollListener so its scrolling drives the publish button.
     */
    public final void initTabs() {
        tabTitles.add("最新");
        tabTitles.add("最热");
        fragments.add(TopicListFragment.newInstance(topicId, 1, scrollListener));
        fragments.add(TopicListFragment.newInstance(topicId, 2, scrollListener));
        viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the instance prebuilt in the fragments list rather than creating a new
                // one. That instance is the one holding the shared scrollListener.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        tabMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(tabTitles.get(position));
            }
        });
        // Tabs are created and labelled from tabTitles only after attach, which needs the pager's
        // adapter to be set already.
        tabMediator.attach();
    }

    public final void initData() {
        // Null if the extra is absent. In that case the string "null" ends up in the request URLs.
        topicId = getIntent().getStringExtra("topicId");
    }

    public final void initView() {
        appBarLayout = findViewById(R.id.appbarlayout);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        toolbar = findViewById(R.id.preview_toolbar);
        followLayout = findViewById(R.id.follow_layout);
        shareIcon = findViewById(R.id.share_icon);
        titleBarText = findViewById(R.id.titlebar_text);
        topicTitleText = findViewById(R.id.topic_title);
        posterNameText = findViewById(R.id.topic_poster);
        joinLayout = findViewById(R.id.join_layout);
        joinedText = findViewById(R.id.joined_text);
        attentionLayout = findViewById(R.id.attention_layout);
        attentionText = findViewById(R.id.attention_text);
        createCircleLayout = findViewById(R.id.create_circle_layout);
        joinedCircleLayout = findViewById(R.id.joined_circle_layout);
        recyclerView = findViewById(R.id.recyclerview);
        circleLayout = findViewById(R.id.circle_layout);
        circleButtonText = findViewById(R.id.circle_button_text);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);
        publishButton = findViewById(R.id.publish_button);
    }

    /**
     * Registers the clickable views with the base class, so their taps reach onClick. The app bar
     * listener switches the title bar between its expanded and collapsed looks.
     */
    public final void initListener() {
        setOnClickListener(followLayout);
        setOnClickListener(posterNameText);
        setOnClickListener(attentionLayout);
        setOnClickListener(attentionText);
        setOnClickListener(joinLayout);
        setOnClickListener(joinedText);
        setOnClickListener(circleLayout);
        setOnClickListener(publishButton);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // An offset of 0 means the header is fully expanded. There the button is shown at
                // once without waiting for the delayed message.
                if (i != 0){
                    handler.sendEmptyMessage(2);
                } else {
                    publishButton.setVisibility(View.VISIBLE);
                }

                // The offset is 0 when expanded and negative while collapsing. For example, with a
                // scroll range of 300, an offset of -300 makes -i equal 300, which counts as fully
                // collapsed.
                if (appBarLayout.getTotalScrollRange() <= -i){
                    shareIcon.setImageResource(2131624481);
                    titleBarText.setVisibility(View.VISIBLE);
                    // In the collapsed bar, a status of 1 shows the unfollow text; any other
                    // status, or no detail yet, shows the follow layout.
                    if (topicDetail != null && topicDetail.status == 1){
                        attentionLayout.setVisibility(View.GONE);
                        attentionText.setVisibility(View.VISIBLE);
                    } else {
                        attentionLayout.setVisibility(View.VISIBLE);
                        attentionText.setVisibility(View.GONE);
                    }
                    toolbar.setBackgroundResource(R.color.white);
                    collapsingToolbarLayout.setContentScrimResource(R.color.white);
                } else {
                    shareIcon.setImageResource(2131624526);
                    titleBarText.setVisibility(View.GONE);
                    // While the header is not fully collapsed, both bar follow controls are
                    // hidden, and the header's own join views handle following.
                    attentionLayout.setVisibility(View.GONE);
                    attentionText.setVisibility(View.GONE);
                    toolbar.setBackgroundResource(2131100193);
                    collapsingToolbarLayout.setContentScrimResource(2131100193);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.follow_layout:
                finish();
                break;
            // Both follow controls, in the header and in the collapsed bar, send status 1.
            case R.id.join_layout:
            case R.id.attention_layout:
                changeAttention(1);
                break;
            case R.id.joined_text:
            // Unfollowing from either control asks for confirmation first, then sends status 0.
            case R.id.attention_text:
                new ConfirmDialog(mContext, "确认取消关注？", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        changeAttention(0);
                    }
                }).show();
                break;
            case R.id.circle_layout:
                // The label decides the action. loadDetail sets this exact text for circleStatus
                // 0, meaning no circle exists yet. Any other label opens the existing circle, but
                // only when a circleId is present.
                if (circleButtonText.getText().toString().equals("创建圈子")){
                    new ConfirmDialog(mContext, "确定要创建圈子？", new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            createCircle();
                        }
                    }).show();
                } else {
                    if (topicDetail != null && !TextUtils.isEmpty(topicDetail.circleId)){
                        intent = new Intent(mContext, CircleDetailActivity.class);
                        intent.putExtra("id", topicDetail.circleId);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.topic_poster:
                if (topicDetail != null) {
                    intent = new Intent(mContext, UserHomePageActivity.class);
                    intent.putExtra("uid", topicDetail.uid);
                    startActivity(intent);
                }
                break;
            case R.id.publish_button:
                // An empty token means no one is logged in, so this sends the user to login and
                // leaves the publish state untouched.
                if (TextUtils.isEmpty(mSp.getToken())) {
                    LoginNavigator.startLogin(mContext);
                    return;
                }
                if (topicDetail != null) {
                    TopicBean topicBean = new TopicBean();
                    topicBean.topic = topicDetail.title;
                    topicBean.topicId = topicId;
                    // The topic and submitType 1 are stored in the same click handler that starts
                    // ReleaseActivity. onMessageEvent later checks that submitType to decide
                    // whether to offer sharing.
                    startActivity(new Intent(mContext, ReleaseActivity.class));
                    mSp.putInt("submitType", 1);
                    mSp.saveTopic(topicBean);
                }
                break;
        }
    }

    /**
     * Posts to create a circle for this topic. On success it shows the share dialog with the
     * returned title and share URL, then reloads the detail so circleStatus moves off 0 and the
     * button label changes.
     */
    public final void createCircle() {
        ProgressDialogHelper.showProgress();
        // The progress dialog is hidden in both callbacks, so it does not stay on screen after a
        // failure.
        OkGoUtil.post("https://operate.example/api/operate/v4/circle/" + topicId)
                .execute(new JsonCallback<BaseResponse<ShareCircleBean>>() {
                    @Override
                    public void onError(Response<BaseResponse<ShareCircleBean>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<ShareCircleBean>> response) {
                        ProgressDialogHelper.hideProgress();
                        ShareCircleBean shareCircleBean = response.body().data;
                        new CircleShareDialog(mContext, shareCircleBean.title, shareCircleBean.shareUrl).show();
                        loadDetail();
                    }
                });
    }

    /**
     * Sends the follow state as JSON, with status 1 to follow and 0 to unfollow. It only reloads
     * the detail on success, so the header buttons change only once the server has accepted the
     * change.
     */
    public final void changeAttention(int status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            jsonObject.put("topicId", topicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogHelper.showProgress();
        BodyRequest request = OkGoUtil.post("https://app.example/api/topic/v1/topicService/payAttention/topic");
        request.upJson(jsonObject);
        request.execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        loadDetail();
                    }
                });
    }

    /**
     * Fetches the topic detail and fills the header from it. A null data field leaves every view
     * as it was while still replacing topicDetail with null.
     */
    public final void loadDetail() {
        ProgressDialogHelper.showProgress();
        OkGoUtil.get("https://app.example/api/topic/v1/topicService/getDetail/" + topicId)
                .execute(new JsonCallback<BaseResponse<TopicDetailBean>>() {
                    @Override
                    public void onError(Response<BaseResponse<TopicDetailBean>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<TopicDetailBean>> response) {
                        ProgressDialogHelper.hideProgress();
                        topicDetail = response.body().data;
                        if (topicDetail != null){
                            titleBarText.setText(topicDetail.title);
                            topicTitleText.setText(topicDetail.title);
                            // An empty user name makes the poster text INVISIBLE rather than GONE,
                            // so the header layout keeps its spacing.
                            if (TextUtils.isEmpty(topicDetail.userName)) {
                                posterNameText.setVisibility(View.INVISIBLE);
                            } else {
                                posterNameText.setVisibility(View.VISIBLE);
                                posterNameText.setText("话题发起人：" + topicDetail.userName);
                            }

                            // A status of 1 means the user follows the topic: the joined text is
                            // shown and the join layout hidden. Any other value shows the join
                            // layout.
                            if (topicDetail.status == 1){
                                joinedText.setVisibility(View.VISIBLE);
                                joinLayout.setVisibility(View.GONE);
                            } else {
                                joinedText.setVisibility(View.GONE);
                                joinLayout.setVisibility(View.VISIBLE);
                            }

                            // For circleStatus, -1 hides the whole circle section, 0 offers
                            // creation and 1 shows the member avatars and an enter button. Any
                            // other value leaves the section as the previous load set it.
                            switch (topicDetail.circleStatus){
                                case -1:
                                    createCircleLayout.setVisibility(View.GONE);
                                    joinedCircleLayout.setVisibility(View.GONE);
                                    circleLayout.setVisibility(View.GONE);
                                    break;
                                case 0:
                                    createCircleLayout.setVisibility(View.VISIBLE);
                                    joinedCircleLayout.setVisibility(View.GONE);
                                    circleButtonText.setText("创建圈子");
                                    circleLayout.setVisibility(View.VISIBLE);
                                    break;
                                case 1:
                                    createCircleLayout.setVisibility(View.GONE);
                                    joinedCircleLayout.setVisibility(View.VISIBLE);
                                    circleButtonText.setText("进入圈子");
                                    circleLayout.setVisibility(View.VISIBLE);
                                    // A new adapter and layout manager are created on every load
                                    // with circleStatus 1. This way the avatar row always shows
                                    // the latest circleUserImage list.
                                    avatarAdapter = new ImageListAdapter(mContext, topicDetail.circleUserImage);
                                    recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext, MyLinearLayoutManager.HORIZONTAL, false));
                                    recyclerView.setAdapter(avatarAdapter);
                                    break;
                            }
                        }
                    }
                });
    }

}
