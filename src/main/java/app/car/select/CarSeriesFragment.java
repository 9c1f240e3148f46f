/*
 * Shows the series of one brand in a CarSeriesAdapter and offers a back button that posts
 * "com.series_or_model_back" over the EventBus. It loads nothing on its own: a caller invokes
 * loadSeries with a brand id after the view exists, and the response is flattened into the list
 * the adapter already holds.
 */
package app.car.select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.CarChildBrandBean;
import com.rendadex.zero.entity.CarSeriesBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;

import app.base.BaseFragment;
import app.dialog.ProgressDialogHelper;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系
 *
 */
public class CarSeriesFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private TextView backButton;

    private CarSeriesAdapter adapter;
    /**
     * Shared with the adapter by reference, so loadSeries clears and refills it rather than
     * replacing it.
     */
    private List<CarSeriesBean> seriesList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_series, container, false);
        initViews(view);
        initRecycler();
        initBackButton();
        return view;
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        backButton = view.findViewById(R.id.backButton);
    }

    private void initBackButton() {
        bindClickEffect(backButton);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backButton) {
            EventBus.getDefault().post(new MessageEvent("com.series_or_model_back"));
        }
    }

    private void initRecycler() {
        adapter = new CarSeriesAdapter(mContext, seriesList);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Needs onCreateView to have run, since the success callback notifies the adapter.
     */
    public void loadSeries(String brandId, String title) {
        ProgressDialogHelper.showProgress();
        OkGoUtil.get("https://cars.example/api/car/v1/series/old/" + brandId).execute(new JsonCallback<BaseResponse<List<CarChildBrandBean>>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<List<CarChildBrandBean>>> response) {
                ProgressDialogHelper.hideProgress();
                // Clearing first stops the previous brand's series from staying on screen; a null
                // data field is treated as an empty list, leaving the list empty.
                seriesList.clear();
                List<CarChildBrandBean> oldBeans = response.body().data != null ? response.body().data : new ArrayList<CarChildBrandBean>();
                // Each child brand's series are appended in order and stamped with that brand's
                // id, name and logo. Brand X with two series and Y with one give three rows, with
                // headers on rows 0 and 2.
                for (CarChildBrandBean oldBean : oldBeans) {
                    for (CarSeriesBean carSeriesBean : oldBean.seriesVOS) {
                        carSeriesBean.childBrandid = oldBean.id;
                        carSeriesBean.childBrandname = oldBean.name;
                        carSeriesBean.brandLogoUrl = oldBean.brandLogoUrl;
                        seriesList.add(carSeriesBean);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<List<CarChildBrandBean>>> response) {
                // On failure the list keeps whatever it held before; only the progress dialog is
                // closed and the error reported.
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }
}
