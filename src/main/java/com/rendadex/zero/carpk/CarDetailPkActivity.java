/*
 * Compares the car models passed in the data extra. One name column is added per car, then a
 * single request fetches parameter groups for all model ids in the same order. Each group's rows
 * are flattened into one list that feeds two pinned-header lists: parameter names on the left and
 * one value cell per car on the right. An empty or null result shows a message instead of the
 * lists.
 */
package com.rendadex.zero.carpk;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.lzy.okgo.model.Response;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.carpk.adapter.CarDetailPkLeftAdapter;
import com.rendadex.zero.carpk.adapter.CarDetailPkRightAdapter;
import com.rendadex.zero.carpk.bean.CarDetailPkBean;
import com.rendadex.zero.entity.CarConfigBean;
import com.rendadex.zero.entity.CarsDetailBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.view.CustomBar;
import com.rendadex.zero.view.PinnedHeaderListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ProgressDialogHelper;
import app.util.DensityUtil;

/**
 * 车型PK结果：左侧参数名，右侧每辆车一列参数值，按分组并排比较
 */
public class CarDetailPkActivity extends BaseAppCompatActivity {

    /**
     * The order of this list sets both the name columns and the order of modelIds in the request.
     */
    public List<CarsDetailBean> cars = new ArrayList<>();
    /**
     * One entry per parameter; each row of a group repeats that group's name.
     */
    public List<CarConfigBean> rows = new ArrayList<>();
    public LinearLayout carNameLayout;
    public TextView emptyView;
    public PinnedHeaderListView leftList;
    public PinnedHeaderListView rightList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detail_pk);
        carNameLayout = findViewById(R.id.car_pk_name_layout);
        emptyView = findViewById(R.id.empty_layout);
        leftList = findViewById(R.id.indexlist);
        rightList = findViewById(R.id.indexlist_right);
        // A missing extra leaves cars empty, so no name columns are added and the request sends an
        // empty modelIds array.
        List<CarsDetailBean> data = (List<CarsDetailBean>) getIntent().getSerializableExtra("data");
        if (data != null) {
            cars.addAll(data);
        }
        for (CarsDetailBean car : cars) {
            TextView name = new TextView(mContext);
            name.setGravity(Gravity.CENTER);
            name.setTextSize(12f);
            name.setText(car.carModelName);
            // Each name column is fixed at 150 dp wide and fills the header's height.
            carNameLayout.addView(name, new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 150), LinearLayout.LayoutParams.MATCH_PARENT));
        }
        loadParams();
    }

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        customBar.setTitleName("车型PK");
    }

    /** 按所选车型的顺序取各组参数，每个参数一行，每辆车一格 */
    public final void loadParams() {
        JSONObject params = new JSONObject();
        try {
            JSONArray modelIds = new JSONArray();
            for (CarsDetailBean car : cars) {
                modelIds.put(car.carModelId);
            }
            params.put("modelIds", modelIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogHelper.showProgress();
        OkGoUtil.<BaseResponse<List<CarDetailPkBean>>>post("https://app.example/api/car/v1/model/carInfoModel")
                .upJson(params)
                .execute(new JsonCallback<BaseResponse<List<CarDetailPkBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<CarDetailPkBean>>> response) {
                        ProgressDialogHelper.hideProgress();
                        List<CarDetailPkBean> groups = response.body().data;
                        // Null data leaves rows empty, so showRows shows the empty message.
                        if (groups != null) {
                            for (CarDetailPkBean group : groups) {
                                for (CarDetailPkBean.RowListDTO row : group.rowList) {
                                    CarConfigBean bean = new CarConfigBean();
                                    bean.group = group.group;
                                    bean.title = row.title;
                                    // Each value list becomes an array with one string per car, in
                                    // the order the server returns.
                                    bean.contentList = row.contentList.toArray(new String[0]);
                                    rows.add(bean);
                                }
                            }
                        }
                        showRows();
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<CarDetailPkBean>>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    private void showRows() {
        // With no rows, only the empty message is shown and the adapters are never set.
        if (rows.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("服务器暂无数据");
            return;
        }
        emptyView.setVisibility(View.GONE);
        CarDetailPkLeftAdapter leftAdapter = new CarDetailPkLeftAdapter(mContext, rows);
        leftList.setAdapter(leftAdapter);
        // Each adapter also serves as its own list's scroll listener.
        leftList.setOnScrollListener(leftAdapter);
        // The header is inflated against the list for its layout params but not attached, and is
        // then passed to the list as its pinned header.
        leftList.setPinnedHeaderView(LayoutInflater.from(mContext).inflate(R.layout.item_pk_param_header_left, leftList, false));
        // The right adapter receives the rows and both lists.
        CarDetailPkRightAdapter rightAdapter = new CarDetailPkRightAdapter(mContext, rows, rightList, leftList);
        rightList.setAdapter(rightAdapter);
        rightList.setOnScrollListener(rightAdapter);
        rightList.setPinnedHeaderView(LayoutInflater.from(mContext).inflate(R.layout.item_pk_param_header_right, rightList, false));
    }
}
