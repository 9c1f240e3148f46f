/*
 * Shows the brand list beside an alphabet side bar. On creation it wires the RecyclerView to a
 * CarBrandAdapter over the fragment's own list, then fetches all brands from the server. The
 * response refills that shared list in place, and the distinct first letters become the side bar's
 * letters, whose height is resized to fit. Touching a letter on the bar scrolls the list so the
 * first brand with that letter comes to the top.
 */
package app.car.select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.business.my.selectcar.SelectCarBrandSideBar;
import com.rendadex.zero.entity.CarBrandBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;

import app.base.BaseFragment;
import app.dialog.ProgressDialogHelper;
import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 车品牌
 *
 */
public class CarBrandFragment extends BaseFragment implements SelectCarBrandSideBar.OnTouchingLetterChangedListener {
    private RecyclerView recyclerView;
    private SelectCarBrandSideBar sideBar;

    private MyLinearLayoutManager layoutManager;

    private CarBrandAdapter adapter;
    /**
     * Same instance the adapter reads, so it is only cleared and refilled, never reassigned.
     */
    private List<CarBrandBean> brands = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_brand, container, false);
        // Views must be found before the recycler and side bar are set up, and loading comes last
        // because its callback uses both the adapter and the side bar.
        initViews(view);
        initRecycler();
        bindSideBar();
        loadBrands();
        return view;
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        sideBar = view.findViewById(R.id.sideBar);
    }

    private void initRecycler() {
        layoutManager = new MyLinearLayoutManager(mContext);
        adapter = new CarBrandAdapter(mContext, brands);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void bindSideBar() {
        sideBar.setOnTouchingLetterChangedListener(this);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Linear search for the first brand whose firstLetter equals the touched letter exactly;
        // if none matches, i stays -1 and the list does not move.
        int i = -1;
        for (int j = 0; j < brands.size(); j++) {
            if (brands.get(j).firstLetter.equals(s)) {
                i = j;
                break;
            }
        }
        if (i >= 0) {
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            int lastItem = layoutManager.findLastVisibleItemPosition();
            // At or above the first visible row, scrollToPosition brings the target to the top; if
            // it is on screen, smoothScrollBy moves it up by its child view's top offset.
            if (i <= firstItem) {
                recyclerView.scrollToPosition(i);
            } else if (i <= lastItem) {
                int top = recyclerView.getChildAt(i - firstItem).getTop();
                recyclerView.smoothScrollBy(0, top);
            } else {
                // Below the screen, scrolling to a row one screen further lets the target land
                // near the top: with rows 10 to 17 visible and i = 30, v = 37, clamped to the last
                // index.
                int v = i + (lastItem - firstItem);
                if (v >= brands.size()) {
                    v = brands.size() - 1;
                }
                recyclerView.scrollToPosition(v);
            }
        }
    }

    private void loadBrands() {
        ProgressDialogHelper.showProgress();
        OkGoUtil.get("https://cars.example/api/car/v1/brand/old").execute(new JsonCallback<BaseResponse<List<CarBrandBean>>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<List<CarBrandBean>>> response) {
                ProgressDialogHelper.hideProgress();
                List<CarBrandBean> data = response.body().data;
                if (data != null) {
                    brands.clear();
                    brands.addAll(data);
                    adapter.notifyDataSetChanged();
                    // The TreeSet drops duplicate letters and sorts them, so brands starting A, B,
                    // A give the bar [A, B].
                    Set<String> set = new TreeSet<>();
                    for (CarBrandBean brand : brands) {
                        set.add(brand.firstLetter);
                    }
                    sideBar.letters.clear();
                    sideBar.letters.addAll(set);
                    FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) sideBar.getLayoutParams();
                    // Each letter gets 23dp, so five letters make the bar 115dp tall; the cast
                    // requires the side bar's parent to be a FrameLayout.
                    frameParams.height = DensityUtil.dip2px(mContext, 23.0F) * set.size();
                    sideBar.setLayoutParams(frameParams);
                    sideBar.invalidate();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<List<CarBrandBean>>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }
}
