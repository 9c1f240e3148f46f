/*
 * Search-and-pick dialog for car series. Typed keywords query a paged search endpoint, results
 * fill listData shown by LiveCarAdapter, and tapping rows builds an ordered selection of up to 20.
 * selectCar starts as a copy of the cars passed in. setCheckNum maps each selected series onto the
 * visible results by seriesId, so those rows show as checked with their 1-based order. On confirm
 * the selection goes straight to the CarSelectListener when there is no liveId. Otherwise it is
 * posted to the server, after which the listener gets null.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.entity.LiveCarListBean;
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

public class CarSelectDialog extends Dialog implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener, OnRefreshListener, OnLoadMoreListener, LiveCarAdapter.OnCarClickListener {

    private EditText etInput;
    private Context context;
    /**
     * Results of the current search across all loaded pages; the adapter holds this same instance.
     */
    private List<LiveCarListBean> listData = new ArrayList<>();
    /**
     * Order matters: the car at index i is shown with checkNum i+1.
     */
    private List<LiveCarListBean> selectCar = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private LiveCarAdapter adapter;
    private TextView tv_confirm;
    private LinearLayout iv_clear, ll_back;
    /**
     * 1-based page of the search; reset to 1 for each new search and raised by load-more.
     */
    private int currentPage = 1;
    /**
     * Metadata of the last page received; its pages count decides whether load-more stays enabled.
     */
    private ListBean<List<LiveCarListBean>> listBean;
    private SmartRefreshLayout mRefreshLayout;
    private String liveId;
    private CarSelectListener carSelectListener;

    public CarSelectDialog(@NonNull Context context, List<LiveCarListBean> selectCar, String liveId, CarSelectListener carSelectListener) {
        super(context, R.style.dialogfullscreen);
        this.context = context;
        // Copied so that toggling here leaves the caller's list unchanged until confirm.
        this.selectCar = new ArrayList<>(selectCar);
        this.liveId = liveId;
        this.carSelectListener = carSelectListener;
    }

    @Override
    public void onItemClick(int i) {
        LiveCarListBean liveCarListBean= listData.get(i);
       // Removing is always allowed, adding only below 20. Example: with 20 selected, tapping an
       // unchecked row shows a toast and returns without rebinding.
       if (selectCar.size()<20||liveCarListBean.isCheck){
           if (liveCarListBean.isCheck){
               liveCarListBean.isCheck=false;
               // Removes by index checkNum-1, which depends on setCheckNum having set checkNum to
               // the item's place in selectCar. Example: checkNum 3 removes selectCar index 2.
               selectCar.remove(liveCarListBean.checkNum-1);
           }else {
               liveCarListBean.isCheck = true;
               // Appended at the end, so the new pick gets the next number.
               selectCar.add(liveCarListBean);
           }
       }else {
           ToastUtils.showShort("\u6dfb\u52a0\u8f66\u578b\u5df2\u8fbe\u4e0a\u9650");
           return;
       }
        // Renumbers the checked rows after the selection changed.
        setCheckNum();
    }

    /**
     * 显示并做基本设置
     */
    @Override
    public void show() {
        setCanceledOnTouchOutside(false);
        super.show();
        setWindowLayout();
    }

    /**
     * 设置弹窗窗口大小和位置
     */
    private void setWindowLayout() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_car_pick);
        initView();
        initListener();
        setRecylerView();
    }

    /**
     * 绑定监听事件
     */
    private void initListener() {
        // Pull-to-refresh is turned off; only load-more fetches further pages.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        ll_back.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        etInput.setOnEditorActionListener(this);
        etInput.addTextChangedListener(this);
    }

    /**
     * 设置recyclerview
     */
    private void setRecylerView() {
        adapter = new LiveCarAdapter(context, listData, this);
        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
    }

    private void initView() {
        etInput = findViewById(R.id.et_input);
        tv_confirm = findViewById(R.id.tv_confirm);
        iv_clear = findViewById(R.id.iv_clear);
        ll_back = findViewById(R.id.ll_back);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.rv_list);
    }

    /**
     * 请求搜索接口
     */
    private void getCarList() {
        // The keyword is trimmed; a blank keyword shows a toast and sends no request.
        String input = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showShort("\u8bf7\u8f93\u5165\u641c\u7d20\u5185\u5bb9");
            return;
        }
        // Fetches one page of 20 series matching the keyword, starting from currentPage.
        OkGoUtil.get("https://api.example/api/car/v1/series/key")
                .params("key", input)
                .params("currentPage", currentPage)
                .params("pageSize", 20)
                .execute(new JsonCallback<BaseResponse<ListBean<List<LiveCarListBean>>>>() {

                    @Override
                    public void onSuccess(Response<BaseResponse<ListBean<List<LiveCarListBean>>>> response) {
                        // Page 1 replaces the results; later pages append and end the load-more
                        // spinner.
                        if (currentPage == 1) {
                            listData.clear();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                        listBean = response.body().data;
                        if (listBean.records != null) {
                            listData.addAll(listBean.records);
                        }
                        adapter.notifyDataSetChanged();
                        // Example: after page 3 of 3, load-more is disabled; after page 2 of 3 it
                        // stays on.
                        if (currentPage >= listBean.pages) {
                            mRefreshLayout.setEnableLoadMore(false);
                        } else {
                            mRefreshLayout.setEnableLoadMore(true);
                        }
                        // Checks are applied again because newly loaded rows come in unchecked.
                        setCheckNum();
                    }

                    @Override
                    public void onError(Response<BaseResponse<ListBean<List<LiveCarListBean>>>> response) {
                        // A failed load-more rolls the page back, so the next pull retries the
                        // same page; a failed first page has nothing to roll back.
                        if (currentPage > 1) {
                            currentPage--;
                            mRefreshLayout.finishLoadMore(false);
                        }
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                // Clearing the text fires onTextChanged with empty text, which hides this button
                // without sending a search.
                etInput.setText("");
                break;
            case R.id.ll_back:
                dismiss();
                break;
            case R.id.tv_confirm:
                // An empty selection only shows a toast, and the dialog stays open.
                if (selectCar.size() == 0) {
                    ToastUtils.showShort("\u8bf7\u9009\u62e9\u8f66\u578b");
                } else {
                    if (TextUtils.isEmpty(liveId)) {
                        // Local mode hands over selectCar itself; CarManageDialog copies it before
                        // clearing its own list.
                        carSelectListener.onCarsSelected(selectCar);
                        dismiss();
                    } else {
                        putCar();
                    }
                }
                break;
        }
    }

    /**
     * 点击确定时候如果有liveId，直接更新接口
     */
    private void putCar() {
        // Posts the whole selection as a JSON array, built with fastjson, to the car endpoint of
        // this live.
        OkGoUtil.post("https://api.example/api/live/v1/liveCar/" + liveId).upJson(JSON.toJSONString(selectCar)).execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onError(Response<BaseResponse<String>> response) {
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                ToastUtils.showShort("\u4fdd\u5b58\u8f66\u578b\u6210\u529f");
                // Null tells the listener that the server already holds the selection and the list
                // should be fetched again.
                carSelectListener.onCarsSelected(null);
                dismiss();
            }
        });
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard search key hides the keyboard and restarts the search from page 1.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //收起键盘
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            currentPage = 1;
            getCarList();
            return true;
        }
        return false;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every non-empty text change restarts at page 1 and searches, so typing sends a request
        // per change. Emptying the text keeps the last results.
        if (!TextUtils.isEmpty(etInput.getText())) {
            iv_clear.setVisibility(View.VISIBLE);
            currentPage = 1;
            getCarList();
        } else {
            iv_clear.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty because refresh is disabled in initListener.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request; onError lowers it again if the request fails.
        currentPage++;
        getCarList();
    }

    /**
     * 列表的check状态
     */
    private void setCheckNum() {
        // The outer loop runs in selection order and the inner loop matches by seriesId, so a
        // series gets the same number on any page. Example: with selectCar [X,Y], a result with
        // Y's seriesId gets checkNum 2. Rows not in the selection are left as they are.
        for (int i = 0; i < selectCar.size(); i++) {
            for (LiveCarListBean liveCarListBean : listData) {
                if (selectCar.get(i).seriesId.equals(liveCarListBean.seriesId)) {
                    liveCarListBean.checkNum = i + 1;
                    liveCarListBean.isCheck = true;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Gets the selected cars in local mode, or null after a server save.
     */
    public interface CarSelectListener {
        void onCarsSelected(List<LiveCarListBean> selectedCars);
    }
}
