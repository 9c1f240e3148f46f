/*
 * Lets the user pick up to eight topics for a post: the selection starts from the "topicList"
 * intent extra. While the search box is empty it shows recommended topics, and it runs paged
 * keyword searches on each text change, on the search key, and on pull-to-refresh or load-more.
 * Tapping a result adds it to the selection, first creating it on the server when it has no
 * topicId, and tapping a selected tag removes it. The three adapters read selectedTopics,
 * historyTopics and searchTopics, so each change to a list is followed by a notify call and
 * refreshSelectedView. Confirming posts the selection on EventBus under "com.check_topic" and
 * closes the screen.
 */
package com.rendadex.zero.business.release.topic;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.model.Response;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.TopicBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.rendadex.zero.view.CustomBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.ui.adapter.topic.TopicFlowAdapter;
import app.ui.adapter.topic.TopicListAdapter;
import app.ui.adapter.topic.TopicSimpleAdapter;
import app.dialog.ProgressDialogHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布动态添加话题
 */
public class ReleaseAddTopicActivity extends BaseAppCompatActivity implements OnRefreshListener, OnLoadMoreListener, TextView.OnEditorActionListener, TextWatcher, TopicFlowAdapter.OnTopicTagClickListener, TopicListAdapter.OnTopicClickListener, TopicSimpleAdapter.OnTopicSelectListener {

    /**
     * Bound in initView, so initListener and initAdapters, which dereference them, must run after
     * it.
     */
    private EditText searchEditText;
    private ImageView searchClearIcon;
    private TextView cancelText;
    private TextView noResultText;
    private LinearLayout tipLayout;
    private TextView selectedCountText;
    private TagFlowLayout selectedTagLayout;
    private LinearLayout historyTitleLayout;
    private ImageView clearHistoryButton;
    private RecyclerView historyRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView searchRecyclerView;

    private TopicFlowAdapter selectedAdapter;
    private TopicSimpleAdapter historyAdapter;
    private TopicListAdapter searchAdapter;
    //传递选中的话题
    private ArrayList<TopicBean> selectedTopics = new ArrayList<>();
    //历史话题
    private List<TopicBean> historyTopics = new ArrayList<>();
    //搜索话题
    private List<TopicBean> searchTopics = new ArrayList<>();
    /**
     * Body of the latest accepted search page; only its pages count is read, to decide whether
     * load-more stays enabled.
     */
    private ListBean<List<TopicBean>> searchResult;

    /**
     * Page number of the next searchTopics request: a new keyword, the search key and refresh
     * reset it to 1, load-more raises it, and a failed load-more steps it back.
     */
    private int currentPage = 1;
    //当前搜索请求序号
    private int searchSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_add_topic);

        // initData runs before initAdapters so the topics passed in are already in selectedTopics
        // when selectedAdapter is built on that list.
        initData();
        initView();
        initListener();
        initAdapters();
        // Fills the result list with recommendations, and refreshSelectedView sets the confirm
        // label to the initial count.
        loadRecommendTopics();
        refreshSelectedView();

        //隐藏历史
        historyTitleLayout.setVisibility(View.GONE);
        historyRecyclerView.setVisibility(View.GONE);
    }

    private void initData() {
        // Unchecked cast of the serializable extra; a missing or empty list leaves the selection
        // empty.
        List<TopicBean> list = (List<TopicBean>) getIntent().getSerializableExtra("topicList");
        //选中的话题
        if (list != null && list.size() != 0) {
            selectedTopics.addAll(list);
        }
    }

    private void initView() {
        searchEditText = findViewById(R.id.search_edit);
        searchClearIcon = findViewById(R.id.search_clear_icon);
        cancelText = findViewById(R.id.cancel_text);
        noResultText = findViewById(R.id.no_result_text);
        tipLayout = findViewById(R.id.tip_layout);
        selectedCountText = findViewById(R.id.selected_count_text);
        selectedTagLayout = findViewById(R.id.selected_tag_layout);
        historyTitleLayout = findViewById(R.id.history_title_layout);
        clearHistoryButton = findViewById(R.id.clear_history_button);
        historyRecyclerView = findViewById(R.id.history_recycler_view);
        refreshLayout = findViewById(R.id.topic_refresh_layout);
        searchRecyclerView = findViewById(R.id.topic_search_recycler_view);
    }

    private void initListener() {
        setOnClickListener(searchClearIcon);
        setOnClickListener(cancelText);
        setOnClickListener(clearHistoryButton);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        searchEditText.setOnEditorActionListener(this);
        searchEditText.addTextChangedListener(this);
    }

    private void initAdapters() {
        // Each adapter gets a field list; later code mutates that same list and calls notify
        // instead of handing new data to the adapter.
        selectedAdapter = new TopicFlowAdapter(mContext, selectedTopics, this);
        selectedTagLayout.setAdapter(selectedAdapter);

        historyAdapter = new TopicSimpleAdapter(mContext, historyTopics, this);
        historyRecyclerView.setLayoutManager(new MyLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        historyRecyclerView.setAdapter(historyAdapter);

        searchAdapter = new TopicListAdapter(mContext, searchTopics, this);
        searchRecyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        searchRecyclerView.setAdapter(searchAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_text:
            // Both buttons empty the box, which fires onTextChanged and switches back to
            // recommendations.
            case R.id.search_clear_icon:
                searchEditText.setText("");
                break;
            case R.id.clear_history_button:
                //清空历史话题
                clearHistory();
                break;
            case R.id.default_right_btn:
                //确认
                if (selectedTopics.size() == 0) {
                    ToastUtils.showShort("请选择话题");
                    return;
                }
                EventBus.getDefault().post(new MessageEvent("com.check_topic", selectedTopics));
                finish();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; other actions return false so default handling still
        // applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hiddenSoftInputmethod();
            currentPage = 1;
            searchTopics();
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the EditText rather than s. Every non-empty change starts a page-1 search, so fast
        // typing sends several requests, and searchSeq keeps only the newest one's result.
        if (!TextUtils.isEmpty(searchEditText.getText())) {
            searchClearIcon.setVisibility(View.VISIBLE);
            cancelText.setVisibility(View.VISIBLE);
            currentPage = 1;
            searchTopics();
        } else {
            searchClearIcon.setVisibility(View.GONE);
            cancelText.setVisibility(View.GONE);
            loadRecommendTopics();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    //下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads page 1 of the current keyword.
        currentPage = 1;
        searchTopics();
    }

    //上拉加载
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request goes out; onError lowers it again if the page fails.
        currentPage += 1;
        searchTopics();
    }

    //取消选中
    @Override
    public void onTopicTagClicked(int position) {
        // position indexes selectedTopics as shown by the tag layout; the label count is then
        // redrawn.
        selectedTopics.remove(position);
        selectedAdapter.notifyDataChanged();
        //刷新
        refreshSelectedView();
    }

    //选中话题
    @Override
    public void onTopicClicked(int position) {
        // The cap of 8 matches the "n/8" confirm label and is checked before any creation request.
        if (selectedTopics.size() >= 8) {
            ToastUtils.showShort("最多只能选择8个话题");
            return;
        }
        TopicBean bean = searchTopics.get(position);
        // An entry with an empty topicId is sent to createTopic with its text, and the bean the
        // server returns is what gets selected.
        if (TextUtils.isEmpty(bean.topicId)) {
            //添加话题
            createTopic(bean.topic);
        } else {
            // A topic whose topicId is already selected is ignored without a message.
            for (TopicBean topic : selectedTopics) {
                if (bean.topicId.equals(topic.topicId)) {
                    return;
                }
            }

            selectedTopics.add(searchTopics.get(position));
            selectedAdapter.notifyDataChanged();
            //刷新
            refreshSelectedView();
        }
    }

    //选择话题
    @Override
    public void onTopicSelected(int position) {
        if (selectedTopics.size() >= 8) {
            ToastUtils.showShort("最多只能选择8个话题");
            return;
        }
        // History picks use the same cap and the same topicId duplicate check as search results.
        TopicBean bean = historyTopics.get(position);
        for (TopicBean topic : selectedTopics) {
            if (bean.topicId.equals(topic.topicId)) {
                return;
            }
        }

        selectedTopics.add(historyTopics.get(position));
        selectedAdapter.notifyDataChanged();
        //刷新
        refreshSelectedView();
    }

    @Override
    public void setCustomToolbar(CustomBar mToolbarCustom, ActionBar mActionBar) {
        mToolbarCustom.setTitleName("添加话题");
    }

    /**
     * 根据关键字搜索话题
     */
    private void searchTopics() {
        String keyword = searchEditText.getText().toString().trim();
        // A blank or whitespace-only keyword sends no request.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort("请输入搜索的话题");
            return;
        }
        noResultText.setVisibility(View.GONE);
        // Turns paging back on, since loadRecommendTopics disables it.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // page and seq are captured so each callback knows which request it answers; ++searchSeq
        // makes any earlier search's callbacks stale.
        final int page = currentPage;
        final int seq = ++searchSeq;
        OkGoUtil.get("https://app.example/api/topic/v1/topicService/release/addTopic").params("topic", keyword).params("currentPage", page).params("pageSize", 20)
                .execute(new JsonCallback<BaseResponse<ListBean<List<TopicBean>>>>() {
                    @Override
                    public void onError(Response<BaseResponse<ListBean<List<TopicBean>>>> response) {
                        // The refresh or load-more indicator is stopped before the staleness
                        // check, so it stops even for a superseded request.
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        if (seq != searchSeq) {
                            return;
                        }
                        // A failed load-more rolls the page back so the next pull asks for the
                        // same page again, e.g. failing on page 3 leaves currentPage at 2.
                        if (page > 1) currentPage = page - 1;
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<ListBean<List<TopicBean>>>> response) {
                        // The load-more indicator is stopped whether or not the response is stale.
                        if (page != 1) {
                            refreshLayout.finishLoadMore();
                        }
                        if (seq != searchSeq) {
                            return;
                        }
                        // Page 1 replaces the list and later pages append, e.g. 20 records from
                        // page 1 plus 20 from page 2 make 40 rows.
                        if (page == 1) {
                            searchTopics.clear();
                            refreshLayout.finishRefresh();
                        }
                        searchResult = response.body().data;
                        if (searchResult.records != null && searchResult.records.size() != 0) {
                            searchTopics.addAll(searchResult.records);
                        }
                        searchAdapter.notifyDataSetChanged();
                        // pages is the total page count: with pages = 3, page 3 disables
                        // load-more; an empty result with pages = 0 disables it on page 1.
                        if (page >= searchResult.pages) {
                            //加载完成
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }
                });
    }

    /**
     * 获取推荐话题(用户未输入内容时展示)
     */
    private void loadRecommendTopics() {
        // Raising searchSeq makes a pending search response stale, so it cannot overwrite the
        // recommendations.
        searchSeq++;
        // Recommendation mode has no paging, so both gestures are turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        noResultText.setVisibility(View.VISIBLE);
        ProgressDialogHelper.showProgress();
        OkGoUtil.get("https://app.example/api/topic/v1/topicService").execute(new JsonCallback<BaseResponse<List<TopicBean>>>() {
            @Override
            public void onError(Response<BaseResponse<List<TopicBean>>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse<List<TopicBean>>> response) {
                ProgressDialogHelper.hideProgress();
                // Null data leaves the previous list on screen.
                if (response.body().data != null) {
                    searchTopics.clear();
                    searchTopics.addAll(response.body().data);
                    searchAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 添加话题
     */
    private void createTopic(String topic) {
        ProgressDialogHelper.showProgress();
        // Request body is {"topic": topic}; a JSONException is only logged and the request is
        // still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("topic", topic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.post("https://app.example/api/topic/v1/topicService/addTopic").upJson(jsonObject).execute(new JsonCallback<BaseResponse<TopicBean>>() {
            @Override
            public void onError(Response<BaseResponse<TopicBean>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse<TopicBean>> response) {
                ProgressDialogHelper.hideProgress();
                ToastUtils.showShort("话题创建成功");
                //加入选中列表
                selectedTopics.add(response.body().data);
                selectedAdapter.notifyDataChanged();
                //刷新
                refreshSelectedView();
                //加入后刷新列表
                currentPage = 1;
                searchTopics();
            }
        });
    }

    /**
     * 清空历史话题
     */
    private void clearHistory() {
        ProgressDialogHelper.showProgress();
        OkGoUtil.delete("https://web.example/api/operate/v1/userGroupTopic/hostory").execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onError(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                // Local history is cleared only after the server confirms the delete; on error it
                // stays as it was.
                historyTopics.clear();
                historyAdapter.notifyDataSetChanged();
                historyTitleLayout.setVisibility(View.GONE);
                historyRecyclerView.setVisibility(View.GONE);
            }
        });
    }

    private void refreshSelectedView() {
        // The label shows the count against the cap, e.g. three selected gives "确定（3/8）"; the
        // count text and tag layout are hidden while nothing is selected.
        setRightBtn("确定（" + selectedTopics.size() + "/8）", R.color.color_FF4F4F);
        if (selectedTopics.size() == 0) {
            selectedCountText.setVisibility(View.GONE);
            selectedTagLayout.setVisibility(View.GONE);
        } else {
            selectedCountText.setVisibility(View.VISIBLE);
            selectedTagLayout.setVisibility(View.VISIBLE);
        }
    }
}
