/*
 * Shows a side-by-side comparison of car configurations for the model ids passed in the intent.
 * onCreate binds the views and sets up touch syncing, reads the ids and a comma-separated name
 * string, adds one tag view per name, then posts the ids to the server. The response is flattened
 * into groupBeans, one bean per row tagged with its group name. That single list feeds both the
 * left name adapter and the right group adapter, which are created only after data arrives.
 * Touches on the left list are also dispatched to the right list so the two columns scroll
 * together.
 */
package com.rendadex.zero.business.ixlelix.qa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.alibaba.fastjson.JSON;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.CarConfigBean;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.view.CustomBar;
import com.rendadex.zero.view.PinnedHeaderListView;

import app.dialog.ProgressDialogHelper;
import app.qa.adapter.CarConfigNameAdapter;
import app.qa.adapter.CarConfigGroupAdapter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarConfigPkActivity extends BaseAppCompatActivity {

    public RelativeLayout contentLayout;
    public TextView emptyView;
    public LinearLayout tagContainer;
    public PinnedHeaderListView leftList;
    public PinnedHeaderListView rightList;
    public CarConfigNameAdapter leftAdapter;
    public CarConfigGroupAdapter rightAdapter;
    /**
     * Flattened rows from every group, in server order; both adapters are given this same list
     * object.
     */
    public List<CarConfigBean> groupBeans = new ArrayList<>();
    /**
     * Receives whatever groupBeans holds after each response is handled.
     */
    public List<CarConfigBean> allBeans = new ArrayList<>();

    public List<String> ids;
    public String names;

    /**
     * Set to the left list on ACTION_UP; onScroll mirrors the scroll only when the scrolling list
     * is this view.
     */
    public View scrollingView; // 正在滚动的View
    public View activeTouchView; // 只允许当前触摸的列表带动另一列表滚动


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_config_right);

        // Order matters: init binds tagContainer and the lists, and initData fills names and ids
        // before addTags and loadCarInfo read them.
        init();
        initData();
        addTags(names);
        loadCarInfo();
    }

    public final void init() {
        emptyView = findViewById(R.id.empty_layout);
        contentLayout = findViewById(R.id.content_layout);
        leftList = findViewById(R.id.indexlist);
        rightList = findViewById(R.id.indexlist_right);
        tagContainer = findViewById(R.id.tag_container);

        leftList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The first list touched claims the gesture; only the left list has this listener,
                // so the claim always goes to the left list.
                if (activeTouchView == null) {
                    activeTouchView = v;
                }
                if (v == activeTouchView) {
                    // 如果是左侧列表触摸，右侧列表随着ScrollY一起滚动
                    rightList.dispatchTouchEvent(event);  // 把触摸事件同时分发给右侧列表
                    // On release the left list becomes the scroll source for onScroll, and the
                    // claim is cleared so the next touch can take it.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        scrollingView = v;
                        activeTouchView = null;
                    }
                }
                // Returning false lets the left list still handle the event itself, so both lists
                // move.
                return false;
            }
        });
        leftList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Mirrors only while the left list is the recorded scroll source.
                if (absListView == scrollingView) {
                    rightList.setSelection(absListView.getChildAt(0).getTop());
                }
            }
        });
    }

    public final void initData() {
        // ids become the modelIds request body; names is the comma-separated label string read by
        // addTags.
        ids = (List<String>) getIntent().getStringArrayListExtra("ids");
        names = getIntent().getStringExtra("names");
    }

    public final void addTags(String tags) {
        // split(",") gives one tag per part: "A,B" yields two tags, and a string with no comma
        // yields a single tag.
        String[] tagNames = tags.split(",");
        for (int i = 0; i < tagNames.length; i++) {
            // Inflated without a parent; tagContainer.addView attaches it afterwards.
            View view = getLayoutInflater().inflate(2131493101, null);
            ((TextView) view.findViewById(2131297104)).setText(tagNames[i]);
            tagContainer.addView(view);
        }
    }

    /**
     * Called only from a successful load that produced at least one bean, so the adapters are
     * never built on an empty list.
     */
    public final void initListView() {
        contentLayout.setVisibility(View.VISIBLE);

        leftAdapter = new CarConfigNameAdapter(mContext, groupBeans); // 左边
        leftList.setAdapter(leftAdapter);
        // Replaces the scroll listener installed in init, so once data loads the left adapter
        // receives the left list's scroll events.
        leftList.setOnScrollListener(leftAdapter);
        leftList.setPinnedHeaderView(LayoutInflater.from(mContext).inflate(R.layout.item_car_config_pk_left, leftList, false));

        // The right adapter receives both lists as well as the shared data.
        rightAdapter = new CarConfigGroupAdapter(mContext, groupBeans, rightList, leftList); // 右边
        rightList.setAdapter(rightAdapter);
        rightList.setOnScrollListener(rightAdapter);
        rightList.setPinnedHeaderView(LayoutInflater.from(mContext).inflate(R.layout.item_car_config_pk_right, rightList, false));
    }

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar mActionBar) {
        customBar.setTitleName("配置");
    }

    /**
     * 加载车型配置数据
     */
    public final void loadCarInfo() {
        // The request body is {"modelIds": [...ids]}; a JSONException here is only logged, and the
        // request is still sent.
        JSONObject params = new JSONObject();
        try {
            params.put("modelIds", new JSONArray(ids));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The progress dialog is shown before the request and hidden first in both callbacks.
        ProgressDialogHelper.showProgress();
        com.lzy.okgo.request.base.BodyRequest request = OkGoUtil.post("https://app.example/api/car/v1/model/carInfoModel");
        request.upJson(params);
        ((com.lzy.okgo.request.PostRequest) request).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
                ProgressDialogHelper.hideProgress();
                try {
                    JSONObject json = new JSONObject(response.body());
                    // Expected shape: data is an array of groups, each with a group name and a
                    // rowList of configuration rows.
                    JSONArray data = json.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject objDay = data.getJSONObject(i);
                        String year = objDay.getString("group");
                        JSONArray rowList = objDay.getJSONArray("rowList");
                        for (int j = 0; j < rowList.length(); j++) {
                            JSONObject objData = rowList.getJSONObject(j);
                            String obj = objData.toString();
                            CarConfigBean carInfoConfigBean = new CarConfigBean();
                            // Each row is re-serialized and bound to CarConfigBean by fastjson,
                            // then tagged with its group name so the adapters can section rows by
                            // group.
                            carInfoConfigBean = JSON.parseObject(obj, CarConfigBean.class);
                            carInfoConfigBean.group = year;
                            groupBeans.add(carInfoConfigBean);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response stops parsing at that point; rows already added are
                    // kept and shown.
                    e.printStackTrace();
                }

                allBeans.addAll(groupBeans);
                // With no rows the content stays hidden and the empty message is shown instead.
                if (groupBeans.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    initListView();
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText("服务器暂无数据");
                }
            }
        });

    }
}
