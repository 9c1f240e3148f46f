/*
 * Bottom-anchored dialog that lists the cars of a live session and lets the user add, delete, pin,
 * unpin and reorder them. liveId picks the mode. With an empty liveId every action edits the cars
 * list in memory. With a liveId each action calls the server and then reloads the whole list
 * through getCars. The cars list instance is shared with CarManageAdapter, so every change is
 * followed by notifyDataSetChanged. CarSelectDialog reports picks back through onCarsSelected, and
 * dismiss hands the current list to a CarsChangedListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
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

public class CarManageDialog extends Dialog implements View.OnClickListener,CarSelectDialog.CarSelectListener,CarManageAdapter.CarActionListener {
    /**
     * Toggled by the edit button and passed on to the adapter each time it changes.
     */
    private boolean editing;
    private CarManageAdapter adapter;
    private LinearLayout llClose, llEmpty;
    private RecyclerView mRecyclerView;
    private TextView tvTitle,tvAddCar,tvEdit;
    private Context context;
    /**
     * This one instance is never reassigned, only cleared and refilled, because the adapter holds
     * the same reference.
     */
    private List<LiveCarListBean> cars = new ArrayList<>();
    private CarsChangedListener carsChangedListener;
    /**
     * Null or empty means local mode: nothing is sent to the server and all changes live only in
     * cars.
     */
    private String liveId;

    public CarManageDialog(Context context, String liveId) {
        super(context, R.style.dialogfullscreen);
        this.context = context;
        this.liveId = liveId;
    }

    @Override
    public void onCarsSelected(List<LiveCarListBean> cars) {
        // A null list means the selector has already saved on the server through putCar, so the
        // list is fetched again instead.
        if (cars!=null){
            // 先复制，传入的列表可能就是 this.cars 本身
            List<LiveCarListBean> copyList=new ArrayList<>();
            copyList.addAll(cars);
            // Clearing and refilling keeps the instance the adapter holds, so notifyDataSetChanged
            // sees the new rows.
            this.cars.clear();
            this.cars.addAll(copyList);
            setTitle();
            adapter.notifyDataSetChanged();
            mRecyclerView.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
        }else {
            getCars();
        }
    }

    private void setTitle() {
        // Appends the current count to a fixed label, so it must run after every change to the
        // size of cars.
        tvTitle.setText("\u6a59\u610f\u8f66\u578b\uff08" + cars.size() + "\uff09");
    }

    @Override
    public void onDelete(int position) {
        if (TextUtils.isEmpty(liveId)) {
            // Removes by position; the full rebind that follows renumbers the 1-based indices of
            // the rows below.
            cars.remove(position);
            adapter.notifyDataSetChanged();
            setTitle();
        } else {
            // In remote mode the server deletes by car id, and the list is only refreshed once
            // that call succeeds.
            delete(cars.get(position).id);
        }
    }

    @Override
    public void onSetTop(int position) {
        if (TextUtils.isEmpty(liveId)) {
            // Clearing every type first leaves at most one car pinned. Example: pinning position 2
            // of [A,B,C] gives [C,A,B] with only C at type 1.
            for (LiveCarListBean liveCarListBean : cars) {
                liveCarListBean.type = 0;
            }
            LiveCarListBean liveCarListBean = cars.get(position);
            liveCarListBean.type = 1;
            cars.remove(position);
            cars.add(0, liveCarListBean);
            adapter.notifyDataSetChanged();
        } else {
            cancelTop(cars.get(position).id);
        }
    }

    @Override
    public void onCancelTop(int position) {
        if (TextUtils.isEmpty(liveId)) {
            // Unpinning only resets the type; the car keeps its place in the list.
            cars.get(position).type = 0;
            adapter.notifyDataSetChanged();
        } else {
            cancelTop(cars.get(position).id);
        }
    }

    @Override
    public void onMoveToFirst(int position) {
        if (TextUtils.isEmpty(liveId)) {
            // Moves the car to the front without touching its type. Example: position 1 of [A,B,C]
            // gives [B,A,C].
            LiveCarListBean liveCarListBean = cars.get(position);
            cars.remove(position);
            cars.add(0, liveCarListBean);
            adapter.notifyDataSetChanged();
        }else {
            setTop(cars.get(position).id);
        }
    }

    /**
     * Receives the dialog's own list instance, not a copy.
     */
    public interface CarsChangedListener {
        void onCarsChanged(List<LiveCarListBean> dataList);

    }

    /**
     * 显示并做基本设置
     */
    @Override
    public void show() {
        // Taps outside the window don't close it, so closing goes through dismiss, which always
        // reports the list.
        setCanceledOnTouchOutside(false);
        super.show();
        // Window attributes are applied after super.show, once the window has been shown.
        setWindowLayout();
    }

    @Override
    public void dismiss() {
        if (carsChangedListener!=null){
            // Called on every dismiss, whether or not the list changed.
            carsChangedListener.onCarsChanged(cars);
        }
        super.dismiss();
    }

    /**
     * 设置弹窗窗口大小和位置
     */
    private void setWindowLayout() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                // Full width, height fits the content, anchored to the bottom of the screen.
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
        setContentView(R.layout.layout_car_manage);
        // initView must run first, because initListener and initCarList both use the views it
        // looks up.
        initView();
        initListener();
        initCarList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // In remote mode the list is reloaded each time the dialog starts; local mode keeps what
        // is in memory.
        if (!TextUtils.isEmpty(liveId)) {
            getCars();
        }
    }

    /**
     * 初始化车型列表
     */
    private void initCarList() {
        // Pin tags are shown only in remote mode, since showTypeTags is true only when liveId is
        // set.
        adapter = new CarManageAdapter(context, cars, this,!TextUtils.isEmpty(liveId));
        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 初始化view
     */
    private void initView() {
        llClose = findViewById(R.id.ll_close);
        tvTitle = findViewById(R.id.tv_title_car);
        tvAddCar = findViewById(R.id.tv_add_car);
        tvEdit = findViewById(R.id.tv_edit_car);
        llEmpty = findViewById(R.id.ll_empty);
        mRecyclerView = findViewById(R.id.rv_car_manage);
    }

    /**
     * 绑定监听事件
     */
    private void initListener() {
        llClose.setOnClickListener(this);
        tvAddCar.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
    }

    /**
     * 添加车型
     */
    private void addCar() {
        // The selector copies this list, so choices made there don't change cars until they come
        // back through onCarsSelected.
        new CarSelectDialog(context, cars,liveId,this).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_close:
                dismiss();
                break;
            case R.id.tv_add_car:
                addCar();
                break;
            case R.id.tv_edit_car:
                // Flips the flag and the button label together, then pushes the mode to the
                // adapter, which rebinds every row.
                if (editing) {
                    editing = false;
                    tvEdit.setText("\u7ba1\u7406");
                } else {
                    editing = true;
                    tvEdit.setText("\u5b8c\u6210");
                }
                adapter.setEditMode(editing);
                break;
        }
    }


    /**
     * 获取车辆接口
     */
    private void getCars() {
        OkGoUtil.get("https://api.example/api/live/v1/liveCar/" + liveId).execute(new JsonCallback<BaseResponse<List<LiveCarListBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<LiveCarListBean>>> response) {
                // The list is cleared before the check, so an empty or null response leaves it
                // empty and shows the placeholder.
                cars.clear();
                if (response.body().data == null || response.body().data.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                }else {
                    cars.addAll(response.body().data);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                }
                setTitle();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<BaseResponse<List<LiveCarListBean>>> response) {
                // A failed fetch leaves the current list and its views as they were.
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    public void setCarsChangedListener(CarsChangedListener carsChangedListener) {
        this.carsChangedListener = carsChangedListener;
    }

    /**
     * 删除车辆接口
     */
    private void delete(String carId) {
        // Sends a DELETE for this live and car, then shows a toast and reloads the list on
        // success.
        OkGoUtil.delete("https://api.example/api/live/v1/liveCar/" + liveId + "/" + carId).execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                ToastUtils.showShort("\u5220\u9664\u8f66\u578b\u6210\u529f");
               getCars();
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }
    /**
     * 车型置顶
     */
    private void setTop(String id) {
        // Sends a PUT to the topCar endpoint for this car and reloads on success, so the server's
        // order is shown.
        OkGoUtil.put("https://api.example/api/live/v1/liveCar/topCar/" + liveId + "/" + id).execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                getCars();
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }
    private void cancelTop(String id) {
        // Sends a PUT to a second liveCar endpoint for the given car and reloads the list on
        // success.
        OkGoUtil.put("https://api.example/api/live/v1/liveCar/kanche/" + liveId + "/" + id).execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
               getCars();
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }
}
