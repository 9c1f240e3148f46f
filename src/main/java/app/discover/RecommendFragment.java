/*
 * Builds a discovery feed from four requests: followed topics, recommended circles, interested
 * people and a paged list of recommended users. The response callbacks record a state per request
 * (-1 pending, 0 success, 1 failure) and most of them call refreshItems. refreshItems rebuilds the
 * shared items list once the topic, people and recommended-user requests have all reported,
 * putting section rows in front of the users. Pull-to-refresh and login or logout events reset the
 * page and states and fire all four requests again. Load-more only asks for the next page of
 * users, which is appended to the list directly.
 */
package app.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.util.DeviceIdHelper;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.FirstFollowCircleBean;
import com.rendadex.zero.entity.InterestPeopleBean;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.TopicBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现
 */
public class RecommendFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    public SmartRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    public InterestPeopleAdapter adapter;
    /**
     * Page of recommended users last requested. onLoadMore increments it before the request, and
     * the error path of loadHomePagePeople steps it back.
     */
    public int page = 1; // 当前页码
    /**
     * Topic total reported by the server and copied into the topic row's topicNum; it can exceed
     * the 10 topics actually fetched.
     */
    public int topicTotal; // 话题个数

    public List<InterestPeopleBean> peopleList = new ArrayList<>();
    public List<TopicBean> topicList = new ArrayList<>();
    public FirstFollowCircleBean circleData;
    /**
     * Last page response of recommended users; refreshItems reads its records and pages when
     * building from page 1.
     */
    public ListBean<List<InterestPeopleBean>> peopleData;

    /**
     * The list InterestPeopleAdapter renders, passed to it by reference; it is cleared and
     * refilled in place here rather than reassigned, and each rebuild ends with
     * notifyDataSetChanged.
     */
    public List<InterestPeopleBean> items = new ArrayList<>();

    /**
     * refreshItems waits only for topicState, peopleState and recommendState to leave -1;
     * circleState is not part of that wait, so circle rows appear only if the circle response
     * arrived before the last of the other three.
     */
    public int topicState = -1; // -1未完成，0成功，1失败
    public int peopleState = -1;
    public int circleState = -1;
    public int recommendState = -1;

    @Override
    public void initView() {
        recyclerView.scrollToPosition(0); // 使recyclerview跳转到第一个item
        // autoRefresh shows the refresh header and, through the listener set in
        // bindRefreshListeners, leads to onRefresh and a full reload.
        refreshLayout.autoRefresh(); // 自动刷新
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interest, container, false);
        // EventBus rejects registering the same subscriber twice, and onCreateView can run again
        // for this fragment while unregistering happens only in onDestroy.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
        // The views must be bound before the listeners and the adapter use them. The adapter must
        // exist before the requests, because their callbacks call notifyDataSetChanged.
        bindViews(view);
        bindRefreshListeners();
        initAdapter();

        // The four requests run at once and can finish in any order; the state fields, not call
        // order, decide when the list is built.
        loadInterestPeople();
        loadRecommendCircles();
        loadTopics();
        loadHomePagePeople();
        return view;
    }

    public final void bindViews(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    public final void bindRefreshListeners() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    public final void initAdapter() {
        adapter = new InterestPeopleAdapter(mContext, items);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext)); //通过布局管理器将recycleview与layout关联起来
        recyclerView.setAdapter(adapter);
    }
    /**
     *
     * 圈子推荐
     */
    public final void loadRecommendCircles(){
        OkGoUtil.get("https://api.service.example/api/operate/v4/circle/recommend")
                .execute(new JsonCallback<BaseResponse<FirstFollowCircleBean>>(){
                    @Override
                    public void onError(Response< BaseResponse<FirstFollowCircleBean>> response) {
                        circleState = 1;
                        ErrorBackUtil.onErrorMsg(response);
                        // This path does not call refreshItems, so the refresh header is closed
                        // here once the other three requests have reported.
                        if (peopleState != -1 && topicState != -1 && recommendState != -1) { // 所有接口都执行一次之后关闭等待
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onSuccess(Response< BaseResponse<FirstFollowCircleBean>> response) {
                        circleState = 0;
                        if (response.body().data != null) {
                            // A null data keeps the circles from the previous load.
                            circleData = response.body().data;
                        }

                        refreshItems();
                    }
                });
    }

    /**
     * 话题列表
     */
    public final void loadTopics() {
        // Always fetches the first 10 followed topics for this device serial; topics are not paged
        // in this screen.
        OkGoUtil.get("https://api.service.example/api/operate/v1/userGroupTopic/attention/topic/" + DeviceIdHelper.getDeviceSn())
                .params("current", 1)
                .params("size", 10)
                .execute(new JsonCallback<BaseResponse<ListBean<List<TopicBean>>>>() {

                    @Override
                    public void onError(Response<BaseResponse<ListBean<List<TopicBean>>>> response) {
                        topicState = 1;
                        ErrorBackUtil.onErrorMsg(response);
                        if (circleState != -1 && peopleState != -1 && recommendState != -1) { // 所有接口都执行一次之后关闭等待
                            refreshLayout.finishRefresh();
                        }
                        refreshItems();
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<ListBean<List<TopicBean>>>> response) {
                        topicState = 0;
                        // Only a non-null records list replaces the topics and the total; a null
                        // list keeps those from the previous load.
                        if (response.body().data.records != null) {
                            topicList.clear();
                            topicList.addAll(response.body().data.records);
                            topicTotal = response.body().data.total;
                        }

                        refreshItems();
                    }
                });

    }

    // 感兴趣的人
    public final void loadInterestPeople() {
        OkGoUtil.get("https://api.service.example/api/user/v1/userFans/interested")
                .params("deviceSn", DeviceIdHelper.getDeviceSn())
                .execute(new JsonCallback<BaseResponse<ListBean<List<InterestPeopleBean>>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ListBean<List<InterestPeopleBean>>>> response) {
                        peopleState = 0;
                        // As with topics, a null records list keeps the previous people.
                        if (response.body().data.records != null) {
                            peopleList.clear();
                            peopleList.addAll(response.body().data.records);
                        }

                        refreshItems();
                    }

                    @Override
                    public void onError(Response<BaseResponse<ListBean<List<InterestPeopleBean>>>> response) {
                        peopleState = 1;
                        if (circleState != -1 && topicState != -1 && recommendState != -1) { // 所有接口都执行一次之后关闭等待
                            refreshLayout.finishRefresh();
                        }
                        refreshItems();
                    }
                });
    }

    // 推荐用户，分页加载
    public final void loadHomePagePeople(){
         // Requests one page of 10 recommended users for the current value of page.
         OkGoUtil.get("https://api.service.example/api/user/v1/userFans/homePage")
                    .params("deviceSn", DeviceIdHelper.getDeviceSn())
                    .params("currentPage", page)
                    .params("pageSize", 10)
                    .execute(new JsonCallback<BaseResponse<ListBean<List<InterestPeopleBean>>>>() {
                        @Override
                        public void onSuccess(Response<BaseResponse<ListBean<List<InterestPeopleBean>>>> response) {
                            recommendState = 0;
                            peopleData = response.body().data;

                            // Page 1 goes through refreshItems so the section rows are rebuilt in
                            // front of the users; later pages skip the sections and are appended
                            // to items directly.
                            if (page == 1) { // 下拉刷新或者初次加载
                                refreshItems();
                            } else { // 上拉加载
                                refreshLayout.finishLoadMore();
                                if (peopleData.records != null) {
                                    items.addAll(peopleData.records);
                                }
                                adapter.notifyDataSetChanged();

                                // Example: with pages = 3, pages 1 and 2 keep load-more enabled.
                                // Once page 3 arrives, load-more is turned off and one row with
                                // isEnd set is appended as the end marker.
                                if (page >= peopleData.pages) { // 判断是否加载完
                                    refreshLayout.setEnableLoadMore(false);
                                    InterestPeopleBean temp = new InterestPeopleBean();
                                    temp.isEnd = true;
                                    items.add(temp);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }

                        }

                        @Override
                        public void onError(Response<BaseResponse<ListBean<List<InterestPeopleBean>>>> response) {
                            recommendState = 1;
                            if (page == 1) {
                                refreshLayout.finishRefresh();
                            } else {
                                // Undoes the increment from onLoadMore, so the next load-more asks
                                // for the same page again.
                                page--;
                                refreshLayout.finishLoadMore();
                            }
                            ErrorBackUtil.onErrorMsg(response);
                        }
                    });
    }

    /**
     * Row order is the topic row, then one or two circle rows, then the interested-people row,
     * then the recommended users and finally the end marker when the last page is reached. Each
     * section is skipped when its request failed or returned nothing.
     */
    public final void refreshItems() {
        if (topicState != -1 && peopleState != -1 && recommendState != -1) {
            items.clear();
            if (topicState == 0 && topicList != null && topicList.size() != 0) { // 没有话题这一栏就跳过这一栏
                InterestPeopleBean temp = new InterestPeopleBean();
                // An empty TopicBean goes first because TopicAdapter draws position 0 as its
                // header and never reads that entry. For example, 10 topics give a topicList of
                // 11.
                temp.topicList.add(new TopicBean());
                temp.topicList.addAll(topicList);
                temp.topicNum = topicTotal;
                temp.isTopic = true;
                items.add(temp);
            }
            if (circleState == 0 && circleData != null && circleData.circleRand != null && circleData.circleRand.size() != 0){
                InterestPeopleBean circleItem = new InterestPeopleBean();
                circleItem.circleBean = circleData;
                circleItem.isCircle = true;
                items.add(circleItem);
                // Two or more recommended circles add a second row flagged isCircleTwo that shares
                // the same circleData.
                if (circleData.circleRand.size() > 1) {
                    InterestPeopleBean circleItem2 = new InterestPeopleBean();
                    circleItem2.circleBean = circleData;
                    circleItem2.isCircleTwo = true;
                    items.add(circleItem2);
                }
            }
            if (peopleState == 0 && peopleList != null && peopleList.size() != 0) { // 没有感兴趣的人就跳过这一栏
                InterestPeopleBean temp = new InterestPeopleBean();
                temp.interestPeopleList.addAll(peopleList);
                temp.isPeople = true;
                items.add(temp);
            }
            if (recommendState == 0 && peopleData != null) {
                // The refresh header closes here only when the recommended-user page succeeded.
                // Failure paths close it in their own callbacks.
                refreshLayout.finishRefresh();
                if (peopleData.records != null) {
                    items.addAll(peopleData.records);
                }

                // Same end test as for later pages. For example, pages = 1 on page 1 turns off
                // load-more right away and appends the end marker.
                if (page >= peopleData.pages) { // 判断是否加载完
                    refreshLayout.setEnableLoadMore(false);
                    InterestPeopleBean temp = new InterestPeopleBean();
                    temp.isEnd = true;
                    items.add(temp);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    // 刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting the states to -1 makes refreshItems wait for the new responses instead of
        // rebuilding from a mix of old and new data.
        this.page = 1;
        topicState = -1; // 重新设置状态，-1是未完成
        peopleState = -1;
        recommendState = -1;
        loadInterestPeople();
        loadRecommendCircles();
        loadTopics();
        loadHomePagePeople();
    }

    // 加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Only the recommended users are paged; the section rows built in refreshItems stay as
        // they are.
        this.page++;
        loadHomePagePeople(); // 只加载推荐用户
    }

    // 登录、退出登录后重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Login and logout both change what the server returns for this device, so the same full
        // reset as onRefresh is done.
        if ("com.login_success".equals(messageEvent.getMessage()) || "com.logout_success".equals(messageEvent.getMessage())) {
            this.page = 1;
            topicState = -1; // 重新设置状态，-1是未完成
            peopleState = -1;
            recommendState = -1;
            loadInterestPeople();
            loadRecommendCircles();
            loadTopics();
            loadHomePagePeople();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView, so events stop reaching this fragment after it
        // is destroyed.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
