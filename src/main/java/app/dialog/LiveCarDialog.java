/*
 * Lists the cars of one live room in a dialog anchored to the bottom of the screen. onCreate binds
 * the views and builds a CarSeriesAdapter over carList with the store id, uid and source name.
 * Each onStart then fetches the list for liveCarId and refills carList in place, and
 * notifyDataSetChanged makes the adapter show the new items. The title shows the count, and an
 * empty or missing list swaps the recycler view for the empty layout.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.LiveCarListBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;

import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间车型弹窗
 */
public class LiveCarDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public LinearLayout cancelLayout;
    public TextView titleView;
    public LinearLayout emptyLayout;
    public RecyclerView recyclerView;
    public String liveCarId;
    public String storeId;
    public String liveUid;
    public String sourceName;
    /**
     * The adapter holds this same list by reference. It is cleared and refilled in place, never
     * replaced, so the adapter always sees the current items.
     */
    public List<LiveCarListBean> carList = new ArrayList<>();
    public CarSeriesAdapter adapter;

    public LiveCarDialog(Context context, String liveCarId, String storeId, String liveUid, String sourceName) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.liveCarId = liveCarId;
        this.storeId = storeId;
        this.liveUid = liveUid;
        this.sourceName = sourceName;
    }

    @Override
    public void show() {
        // Touches outside do not close it; the cancel view does.
        setCanceledOnTouchOutside(false);
        super.show();
        setBottomWindow();
    }

    /**
     * 设置弹窗显示在屏幕底部
     */
    public final void setBottomWindow() {
        //让弹窗显示在底部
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_car);
        findViews();
        bindClickListeners();
        // onCreate runs before onStart, so adapter exists by the time the callback in loadCarList
        // notifies it.
        setupRecyclerView();
    }

    /**
     * 加载数据
     */
    public final void loadCarList() {
        // liveCarId is appended as the last path segment of the request.
        OkGoUtil.<BaseResponse<List<LiveCarListBean>>>get("https://api.carshop.example/api/live/v1/liveCar/" + liveCarId)
                .execute(new JsonCallback<BaseResponse<List<LiveCarListBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<LiveCarListBean>>> response) {
                        // The list is cleared only on success; after an error, the list and title
                        // shown before stay as they were.
                        carList.clear();
                        // Null and empty data are treated alike: the title count is 0, the list is
                        // hidden and the empty layout is shown. Example: three cars give the title
                        // 橙意车型（3）.
                        if (response.body().data == null || response.body().data.size() == 0) {
                            titleView.setText("橙意车型" + "（0" + "）");
                            recyclerView.setVisibility(View.GONE);

                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            carList.addAll(response.body().data);
                            titleView.setText("橙意车型" + "（" + carList.size() + "）");
                            recyclerView.setVisibility(View.VISIBLE);

                            emptyLayout.setVisibility(View.GONE);
                        }
                        // Called in both branches, so the adapter also drops old rows when the new
                        // list is empty.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<LiveCarListBean>>> response) {
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    public final void bindClickListeners() {
        cancelLayout.setOnClickListener(this);
    }

    public final void setupRecyclerView() {
        adapter = new CarSeriesAdapter(context, carList, storeId, liveUid, sourceName);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public final void findViews() {
        cancelLayout = (LinearLayout) findViewById(R.id.ll_cancel);
        titleView = (TextView) findViewById(R.id.tv_title);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so showing the dialog again fetches the list again.
        loadCarList();
    }
}
