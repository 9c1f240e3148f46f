/*
 * Lets the user pick a nearby place and hands the pick back through EventBus. onCreate shows a
 * progress dialog and starts AMap location. Each location fix stores currentLocation and runs
 * searchPoi, which hides that dialog and starts an asynchronous POI search in pages of 10 within
 * 10 km, filtered by the search text. Results land in onPoiSearched, which keeps the shared
 * poiItems list in step with pageIndex for refresh and load-more, and puts a blank entry first
 * when the search text is empty. Tapping an item closes the screen and posts the chosen PoiItem.
 */
package com.rendadex.zero.business.release;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import app.dialog.ProgressDialogHelper;
import com.rendadex.zero.entity.MessageEvent;
import app.util.LocationManagerUtil;
import app.ui.adapter.PoiAddressAdapter;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.rendadex.zero.view.CustomBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 选择位置信息
 */

public class SelectAddressActivity extends BaseAppCompatActivity implements OnRefreshListener, OnLoadMoreListener, EditText.OnEditorActionListener, TextWatcher, PoiAddressAdapter.OnPoiClickListener, PoiSearch.OnPoiSearchListener {
    public PoiAddressAdapter addressAdapter;
    /**
     * Shared with the adapter, which renders it directly; onPoiSearched edits it in place.
     */
    public ArrayList<PoiItem> poiItems = new ArrayList<>();
    /**
     * 1-based page of the current search; reset to 1 for a new search and raised by load-more up
     * to 100.
     */
    public int pageIndex = 1;
    /**
     * Starts as the "address" extra, is passed to the adapter, and is replaced by the tapped item.
     */
    public PoiItem selectedPoi;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView addressRecycler;
    public EditText searchEditText;
    public ImageView clearButton;
    public TextView cancelButton;
    /**
     * Null until the first fix; searchPoi does nothing while it is null, so no search runs before
     * a location is known.
     */
    public AMapLocation currentLocation;
    /**
     * Each successful fix replaces currentLocation and reruns the search with the current text and
     * page.
     */
    public LocationManagerUtil.LocationListener locationListener = new LocationManagerUtil.LocationListener() {

        @Override
        public void onLocationSuccess(AMapLocation amapLocation) {
            currentLocation = amapLocation;
            //根据定位信息可进行周边POI关键字搜索
            searchPoi();
        }

        @Override
        public void onLocationError(int code) {
        }
    };

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public final void initData() {
        // Reads the previously chosen place and starts locating; searching waits for the location
        // callback.
        selectedPoi = getIntent().getParcelableExtra("address");
        LocationManagerUtil.getInstance().startLocating();
        LocationManagerUtil.getInstance().setCallback(locationListener);
    }

    public final void initListener() {
        setOnClickListener(clearButton);
        setOnClickListener(cancelButton);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        searchEditText.setOnEditorActionListener(this);
        searchEditText.addTextChangedListener(this);
    }

    public final void initView() {
        searchEditText = findViewById(R.id.searchEditText);
        clearButton = findViewById(R.id.clearButton);
        cancelButton = findViewById(R.id.cancelButton);
        refreshLayout = findViewById(R.id.refreshLayout);
        addressRecycler = findViewById(R.id.addressRecycler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.clearButton:
                // Searches again from page 1 with an empty keyword, which brings back the nearby
                // list with its blank first entry; setText also fires onTextChanged, which hides
                // this button.
                pageIndex = 1;
                searchEditText.setText("");
                searchPoi();
                break;

            case R.id.cancelButton:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        // Hidden by searchPoi once a location is known and a search starts.
        ProgressDialogHelper.showProgress();
        initData();
        initView();
        initListener();
        setupAddressRecycler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Locating stops with the screen so that updates no longer reach this listener.
        LocationManagerUtil.getInstance().stopLocating();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search key is handled; other actions return false and get default handling.
        // Blank or whitespace-only text shows a toast, and the key press is consumed without a
        // search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hiddenSoftInputmethod();
            if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                ToastUtils.showShort("请输入搜索话题");
                return true;
            }
            pageIndex = 1;
            searchPoi();
            return true;
        }
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(searchEditText.getText())) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Paging stops at page 100 by turning load-more off; below that, the next page is
        // requested, so page 3 becomes 4.
        if (pageIndex >= 100) {
            refreshLayout.setEnableLoadMore(false);
            return;
        }
        pageIndex++;
        searchPoi();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int position) {

    }

    @Override
    public void onPoiClicked(int position) {
        // The selection and adapter are updated before the screen closes; the event named
        // "com.release_select_address" carries the item to its subscribers.
        selectedPoi = poiItems.get(position);
        addressAdapter.notifyDataSetChanged();
        finish();
        EventBus.getDefault().post(new MessageEvent("com.release_select_address", selectedPoi));
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Page 1 replaces the list and ends the refresh animation; later pages append and end the
        // load-more animation.
        if (pageIndex == 1) {
            poiItems.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (result != null && result.getPois() != null) {
            poiItems.addAll(result.getPois());
        } else if (pageIndex > 1) {
            pageIndex--;
        }
        if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
            //搜索输入框为空时，首条插入一个空地址项
            if (pageIndex == 1) {
                poiItems.add(0, new PoiItem(null, null, null, null));
            }
            addressAdapter.setHeaderVisible(true);
        } else {
            addressAdapter.setHeaderVisible(false);
        }
    }

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        actionBar.hide();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        pageIndex = 1;
        searchPoi();
    }

    public final void setupAddressRecycler() {
        // poiItems and selectedPoi are passed in, and this activity receives the item taps.
        addressAdapter = new PoiAddressAdapter(mContext, poiItems, selectedPoi, this);
        addressRecycler.setLayoutManager(new MyLinearLayoutManager(mContext));
        addressRecycler.setAdapter(addressAdapter);
    }

    public final void searchPoi() {
        if (currentLocation != null) {
            PoiSearch poiSearch;
            PoiSearch.Query query;
            try {
                // Closes the dialog opened in onCreate.
                ProgressDialogHelper.hideProgress();
                // The keyword is the trimmed search text, or empty for nearby browsing, combined
                // with a fixed list of category codes and the city code of the fix.
                query = new PoiSearch.Query(searchEditText.getText().toString().trim(), "010000|020000|030000|050000|060000|070000|080000|090000|100000|110000|120000|130000|140000|150000|160000|170000|180000|190000", currentLocation.getCityCode());
                // keyWord表示搜索字符串，
                // cityCode表示POI搜索区域的编码
                query.setPageSize(10);// 设置每页最多返回多少条poiItem
                // The page number follows pageIndex, so onRefresh and onLoadMore control which
                // page is fetched.
                query.setPageNum(pageIndex);// 设置查询页码
                query.setExtensions("all");
                poiSearch = new PoiSearch(mContext, query);
                poiSearch.setOnPoiSearchListener(this);
                // Limits results to a circle of 10000 metres around the fix; results arrive
                // asynchronously in onPoiSearched, since this activity is the listener.
                poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLocation.getLatitude(), currentLocation.getLongitude()), 10000));//设置周边搜索的中心点以及半径
                poiSearch.searchPOIAsyn();
            } catch (Exception e) {
                // 搜索失败时不做处理
            }
        }
    }
}
