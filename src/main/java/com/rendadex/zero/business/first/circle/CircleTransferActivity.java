/*
 * Lets the user pick one circle member and hand the circle over to them. onCreate reads the circle
 * id from the intent first, because every request sends it as productId, then binds views and
 * listeners and loads the first page. Members are loaded 10 per page, optionally filtered by the
 * trimmed text in the search box. currentPage is shared by all loads: refresh, search and cancel
 * reset it to 1, load-more increments it, and the callbacks read it to choose between replacing
 * and appending. When the adapter reports a choice, transferOrder is not involved; transferOwner
 * sends a PUT, posts a refresh event on success and closes the screen.
 */
package com.rendadex.zero.business.first.circle;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import app.circle.adapter.CircleOwnerAdapter;
import app.dialog.ProgressDialogHelper;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.IxlelixCircleUserBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.rendadex.zero.view.CustomBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own refresh, load-more, text-change and editor-action listener, and as the
 * adapter's transfer callback, so each user action lands in a method of this class.
 */
public class CircleTransferActivity extends BaseAppCompatActivity implements OnRefreshListener, OnLoadMoreListener, TextWatcher, TextView.OnEditorActionListener, CircleOwnerAdapter.OwnerTransferCallback {
    public EditText et_search;
    public ImageView iv_clear;
    public TextView tv_cancel;
    public RelativeLayout rl_empty;
    public SmartRefreshLayout refresh_layout;
    public RecyclerView rv_list;
    public CircleOwnerAdapter circleOwnerAdapter;
    /**
     * 1-based page index sent as currentPage; a failed load-more decrements it again, so the next
     * pull asks for the same page.
     */
    public int currentPage = 1;
    /**
     * The same list instance is given to the adapter, so loads change it in place with clear and
     * addAll and then notify; reassigning the field would leave the adapter showing the old list.
     */
    public List<IxlelixCircleUserBean> userBeanList = new ArrayList<>();
    /**
     * Circle id from the "id" extra; it is null if the extra is missing, and it is sent as
     * productId in both the list and the transfer requests.
     */
    public String id;

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        customBar.setTitleName("选择你要移交的圈友");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_transfer);
        // Order matters: initData sets id before loadUsers uses it, and initView binds the views
        // that initListener, setupRecyclerView and loadUsers (through et_search) dereference.
        initData();
        initView();
        initListener();
        setupRecyclerView();
        loadUsers();
    }

    public final void initData() {
        id = getIntent().getStringExtra("id");
    }

    public final void initView() {
        // Views are looked up by raw resource ints; onClick switches on the same numbers for
        // iv_clear and tv_cancel, so the two places must change together.
        et_search = findViewById(2131296359);
        iv_clear = findViewById(2131296355);
        tv_cancel = findViewById(2131296354);
        rl_empty = findViewById(2131296356);
        refresh_layout = findViewById(2131296358);
        rv_list = findViewById(2131296357);
    }

    public final void initListener() {
        setOnClickListener(iv_clear);
        setOnClickListener(tv_cancel);
        et_search.setOnEditorActionListener(this);
        et_search.addTextChangedListener(this);

        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setOnLoadMoreListener(this);
    }

    public final void setupRecyclerView() {
        // Passing this as the callback is what routes a member chosen in the adapter to
        // transferOwner.
        circleOwnerAdapter = new CircleOwnerAdapter(mContext, userBeanList, this);
        rv_list.setLayoutManager(new MyLinearLayoutManager(mContext));
        rv_list.setAdapter(circleOwnerAdapter);
    }

    @Override
    public void transferOwner(String uid) {
        // The single uid is wrapped in a list because the body field uidList is a JSON array; uid
        // "42" gives {"productId": id, "uidList": ["42"]}.
        List<String> list = new ArrayList<>();
        list.add(uid);
        ProgressDialogHelper.showProgress();
        JSONObject jsonObject = new JSONObject();
        // 放入参数
        try {
            jsonObject.put("productId", id);
            jsonObject.put("uidList", new JSONArray(list));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 请求参数准备完毕
        ProgressDialogHelper.showProgress();
        com.lzy.okgo.request.base.BodyRequest okRequest = OkGoUtil.put("https://app-server.example/api/topic/v1/circle/update/transferCircle");
        // 将参数设置为请求体
        okRequest.upJson(jsonObject);
        ((com.lzy.okgo.request.PutRequest) okRequest).execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                // The progress dialog is hidden in both callbacks, so it closes whether the
                // transfer succeeds or fails.
                ProgressDialogHelper.hideProgress();
                ToastUtils.showShort("移交成功");
                // The "com.refresh_circle_detail" event is posted before finish so subscribers can
                // reload the circle after the handover.
                EventBus.getDefault().post(new MessageEvent("com.refresh_circle_detail"));
                finish();
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    public final void loadUsers() {
        // 获取用户列表
        com.lzy.okgo.request.base.Request baseRequest = OkGoUtil.get("https://app-server.example/api/topic/v1/circle/select/CircleUserList/page");
        // pageSize is fixed at 10 and nickname is the trimmed search text, an empty string when
        // the box is blank.
        baseRequest.params("productId", id);
        baseRequest.params("currentPage", currentPage);
        baseRequest.params("pageSize", 10);
        baseRequest.params("nickname", et_search.getText().toString().trim());
        ((com.lzy.okgo.request.GetRequest) baseRequest).execute(new JsonCallback<BaseResponse<ListBean<List<IxlelixCircleUserBean>>>>() {

            @Override
            public void onError(Response<BaseResponse<ListBean<List<IxlelixCircleUserBean>>>> response) {
                // A failed first page only stops the refresh spinner. A failed later page also
                // rolls the counter back: a load-more from 2 to 3 that fails returns currentPage
                // to 2.
                if (currentPage == 1) {
                    refresh_layout.finishRefresh();
                } else {
                    refresh_layout.finishLoadMore();
                    currentPage--;
                }
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse<ListBean<List<IxlelixCircleUserBean>>>> response) {
                // Page 1 clears the old rows only once the response arrives, so the previous
                // results stay visible until then; later pages append.
                if (currentPage == 1) {
                    userBeanList.clear();
                    refresh_layout.finishRefresh();
                } else {
                    refresh_layout.finishLoadMore();
                }
                // If records is null, the list keeps its rows, and the empty view and load-more
                // state below are still updated.
                if (null != response.body().data.records)
                    userBeanList.addAll(response.body().data.records);
                circleOwnerAdapter.notifyDataSetChanged();
                // The empty view depends on the whole accumulated list, so an empty later page
                // does not show it.
                if (userBeanList.size() > 0) {
                    rl_empty.setVisibility(View.GONE);
                } else {
                    rl_empty.setVisibility(View.VISIBLE);
                }
                // 根据当前页和总页数来计算是否需要加载更多
                if (currentPage >= response.body().data.pages) {
                    // Load-more is switched off once currentPage reaches the server's pages value;
                    // with pages 3 it stays on after page 2 and goes off after page 3.
                    refresh_layout.setEnableLoadMore(false);
                } else {
                    refresh_layout.setEnableLoadMore(true);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Case values are the raw ids used in initView.
        switch (view.getId()) {
            case 2131296355:
                // Clear only empties the box, and onTextChanged then hides both buttons; the list
                // is not reloaded.
                et_search.setText("");
                break;
            case 2131296354:
                // Cancel also reloads from page 1, and because the box is now empty the request is
                // sent without a nickname filter.
                et_search.setText("");
                // 重置分页
                currentPage = 1;
                loadUsers();
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both buttons are shown only while the search box has text.
        if (!TextUtils.isEmpty(et_search.getText())) {
            iv_clear.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.VISIBLE);
        } else {
            iv_clear.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the keyboard's search action is handled. A blank query shows a toast and consumes
        // the event without a request; other actions return false so default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hiddenSoftInputmethod();
            if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                ToastUtils.showShort("请输入用户昵称或ID");
                return true;
            }
            currentPage = 1;
            loadUsers();
            return true;
        }
        return false;
    }

    /*
     *<p>下拉刷新</p>
     *@param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-to-refresh restarts at page 1, which makes onSuccess replace the list.
        currentPage = 1;
        loadUsers();
    }

    /*
     *<p>上拉加载更多</p>
     *@param refreshLayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Increments before loading; onError undoes the increment if the request fails.
        currentPage++;
        loadUsers();
    }


}
