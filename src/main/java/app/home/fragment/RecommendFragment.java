/*
 * Shows the recommended two-column feed, optionally headed by one advert card, with
 * pull-to-refresh and load-more. When mode is 0, a refresh resets state and sends the banner and
 * recommend requests in parallel. adState and listState record each result, and updateItems
 * rebuilds items only once neither is pending, with the advert first and the list after it. When
 * mode is not 0 the list result is shown directly. Pages after the first are appended with a
 * DiffUtil update. items is shared with FindFeedAdapter and is changed in place.
 */
package app.home.fragment;

import androidx.recyclerview.widget.DiffUtil;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.rendadex.zero.R;
import com.rendadex.zero.entity.AdBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.NewFirstFindBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyStaggeredGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.BaseFragment;
import app.discover.FindFeedAdapter;
import app.discover.NewFindDiffCallback;
import app.util.Analytics;
import app.util.DensityUtil;
import app.util.DeviceIdHelper;
import app.util.ItemSpaceDecoration;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public int page = 1;
    /**
     * Read only in onRefresh and on the page-1 success path. Its default 0 loads the banner and
     * merges through updateItems; other values skip the banner.
     */
    public int mode;
    /**
     * -1 means the request for the current refresh has not finished, 0 means it succeeded and 1
     * means it failed; onRefresh sets it back to -1.
     */
    public int adState = -1;//广告
    public int listState = -1;//列表
    /**
     * Holds the first banner from the last successful banner response, or null, and is cleared on
     * each refresh.
     */
    public AdBean adBean;
    public List<NewFirstFindBean> items = new ArrayList<>();
    /**
     * Raw data of the last recommend response, kept so updateItems can merge it with the advert no
     * matter which response arrives second.
     */
    public List<NewFirstFindBean> remoteList;

    public FindFeedAdapter adapter;


    @Override
    public void initView() {
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    /**
     * Fetches the banner list for a fixed platform and code and keeps only its first entry.
     */
    public final void loadBanner() {
        com.lzy.okgo.request.base.Request getRequest = OkGoUtil.get("https://portal.example/api/operate/customerSmall/advertService/bannerList");
        getRequest.params("platform", "KAN_CHE_APP");
        getRequest.params("code",  "204");
        getRequest.execute(new JsonCallback<BaseResponse<List<AdBean>>>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<List<AdBean>>> response) {
                adState = 1;
                ErrorBackUtil.onErrorMsg(response);
                // If the list request has already finished, this callback arrives second and ends
                // the refresh animation itself, since updateItems ends it only when the list
                // succeeded with data.
                if (listState != -1) {
                    refreshLayout.finishRefresh();
                }
                updateItems();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<List<AdBean>>> response) {
                adState = 0;
                // Empty or null data leaves adBean null, so updateItems adds no advert card.
                if (response.body().data != null && response.body().data.size() != 0) {
                    adBean = response.body().data.get(0);
                }
                updateItems();
            }
        });
    }

    public final void bindRefresh() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    public final void setupRecycler() {

        adapter = new FindFeedAdapter(mContext, items);
        MyStaggeredGridLayoutManager recommendLayoutManager = new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(recommendLayoutManager);
        ItemSpaceDecoration spaceDecoration = new ItemSpaceDecoration(DensityUtil.dip2px(mContext, 6));
        recyclerView.addItemDecoration(spaceDecoration);
        recyclerView.setAdapter(adapter);
    }

    public final void bindViews(View root) {
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    /**
     * lng and lat are always sent as 0; count is 10 on a refresh and 6 for each further page.
     */
    public final void loadRecommend(int count) {
        com.lzy.okgo.request.base.Request getRequest = OkGoUtil.get("https://api.example/api/app/v1/home/recommend");
        getRequest.params("lng", 0);
        getRequest.params("lat", 0);
        getRequest.params("deviceSn", DeviceIdHelper.getDeviceId());
        getRequest.params("count", count);
        getRequest.execute(new JsonCallback<BaseResponse<List<NewFirstFindBean>>>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<List<NewFirstFindBean>>> response) {
                // Setting 1 lets a later banner response still rebuild items, but this path does
                // not call updateItems itself.
                listState = 1;
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<List<NewFirstFindBean>>> response) {
                listState = 0;
                // Stored before branching so updateItems can read it.
                remoteList = response.body().data;
                if (page == 1) {
                    // In mode 0 the merge waits in updateItems until the banner has also answered.
                    // A list that arrives first returns early there and is shown when the banner
                    // callback runs.
                    if (mode == 0) {
                        updateItems();
                    } else {
                        items.clear();
                        refreshLayout.finishRefresh();
                        if (remoteList != null) {
                            items.addAll(remoteList);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Snapshot for DiffUtil: for example, an advert plus 10 items gives 11 old
                    // rows, and after appending 6 the new list has 17.
                    List<NewFirstFindBean> oldList = new ArrayList<>();
                    oldList.addAll(items);

                    refreshLayout.finishLoadMore();
                    if (remoteList != null) {
                        items.addAll(remoteList);
                    }
                    NewFindDiffCallback diffCallback = new NewFindDiffCallback(oldList, items);
                    DiffUtil.calculateDiff(diffCallback, true).dispatchUpdatesTo(adapter);

                }

                if (remoteList != null) {
                    Gson gson = new Gson();
                    String data = gson.toJson(remoteList);
                    Analytics.AnalyticsTracker.getInstance(mContext).reportView(data, "首页-推荐", "recommend_view");
                }
            }
        });
    }


    /**
     * Rebuilds items from scratch: the advert card comes first when the banner succeeded with
     * data, then remoteList when the list succeeded. For example, one advert and a list of 10 give
     * 11 rows with the advert at position 0. It returns without change while either request is
     * still pending.
     */
    public final void updateItems() {
        if (adState == -1 || listState == -1) {
            return;
        }

        items.clear();
        if (adState == 0 && adBean != null) {
            // The advert is wrapped in a NewFirstFindBean flagged as an ad, so it can sit in the
            // same list as content items.
            NewFirstFindBean newFirstFindBean = new NewFirstFindBean();
            newFirstFindBean.setAd(true);
            newFirstFindBean.setId(adBean.id);
            newFirstFindBean.setImageUrl(adBean.imageUrl);
            newFirstFindBean.setStepLink(adBean.stepLink);
            newFirstFindBean.setBannerName(adBean.bannerName);
            newFirstFindBean.setAdTip(adBean.adTip);
            items.add(newFirstFindBean);
        }


        if (listState == 0 && remoteList != null) {
            refreshLayout.finishRefresh();
            if (remoteList != null) {
                items.addAll(remoteList);
            }
        }

        // A full redraw is used because items was cleared and rebuilt rather than appended.
        adapter.notifyDataSetChanged();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_first_recommend, container, false);
        EventBus.getDefault().register(this);

        bindViews(root);
        bindRefresh();
        setupRecycler();
        // The first load goes through onRefresh, so the state fields are reset the same way as on
        // a pull-to-refresh.
        onRefresh(refreshLayout);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is advanced before the request so that the success callback takes the append path.
        page = page + 1;
        loadRecommend(6);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if ("com.refresh_my_like".equals(messageEvent.getMessage())) {
            for (NewFirstFindBean bean : items) {
                if (bean.getContent() != null && !TextUtils.isEmpty(bean.getContent().getId())) {
                    if (bean.getContent().getId().equals(messageEvent.id)) {
                        // zanType chooses which content variant holds the like state: 0 for image,
                        // 1 for image-text and 2 for video. Any other value changes nothing but
                        // still causes a redraw.
                        if (messageEvent.zanType == 0) {
                            bean.getContent().getImage().setPraise(messageEvent.isZan);
                            bean.getContent().getImage().setPraiseCount(messageEvent.zanNum);
                        } else if (messageEvent.zanType == 1) {
                            bean.getContent().getImageText().setPraise(messageEvent.isZan);
                            bean.getContent().getImageText().setPraiseCount(messageEvent.zanNum);
                        } else if (messageEvent.zanType == 2) {
                            bean.getContent().getVideo().setPraise(messageEvent.isZan);
                            bean.getContent().getVideo().setPraiseCount(messageEvent.zanNum);
                        }
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        }
        // Login or logout reloads page 1, including the banner when mode is 0.
        if ("com.logout_success".equals(messageEvent.getMessage()) || "com.login_success".equals(messageEvent.getMessage())) {
            onRefresh(refreshLayout);
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        // Clearing adBean and remoteList and setting both states to -1 makes updateItems wait for
        // fresh results instead of merging ones from the previous refresh.
        adBean = null;
        remoteList = null;
        adState = -1;
        listState = -1;
        if (mode == 0) {
            loadBanner();
        }
        loadRecommend(10);

    }
}
