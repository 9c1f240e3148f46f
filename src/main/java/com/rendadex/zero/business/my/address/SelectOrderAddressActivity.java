/*
 * Lets the user pick an order address from the same endpoint, with the address from the "address"
 * intent extra passed to the adapter as the current choice. Picking an entry marks it in the
 * adapter, posts a "com.select_order_address" MessageEvent carrying that address on the default
 * EventBus, and finishes, so the choice is returned through the bus. onCreate reads the extra,
 * binds views, creates the adapter with this activity as its select listener, then loads.
 * setCustomToolbar asks for a right button labelled for address management, and a click on
 * default_right_btn opens AddressActivity.
 */
package com.rendadex.zero.business.my.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.AddressBean;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.rendadex.zero.view.CustomBar;

import com.lzy.okgo.request.base.Request;

import app.address.SelectAddressAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下单地址选择
 */
public class SelectOrderAddressActivity extends BaseAppCompatActivity implements SelectAddressAdapter.OnAddressSelectListener {
    public RecyclerView recyclerView;
    public List<AddressBean> addresses = new ArrayList<>();
    public SelectAddressAdapter adapter;
    public TextView addButton;
    public View bottomBar;
    public LinearLayout emptyLayout;
    /**
     * Comes from the intent extra; it is null when the caller sent none, since
     * getSerializableExtra returns null for a missing key.
     */
    public AddressBean selectedAddress;

    @Override
    public void onAddressSelected(AddressBean address) {
        adapter.setSelectedAddress(address);
        EventBus.getDefault().post(new MessageEvent("com.select_order_address", address));
        finish();
    }

    /**
     * Has to run before loadAddresses, whose callback hands selectedAddress to the adapter.
     */
    public final void initData() {
        selectedAddress = (AddressBean) getIntent().getSerializableExtra("address");
    }

    public final void initListener() {
        setOnClickListener(addButton);
    }

    public final void initView() {
        //View
        recyclerView = findViewById(R.id.select_address_recyclerView);
        emptyLayout = findViewById(R.id.select_address_empty_layout);
        addButton = findViewById(R.id.select_address_add_btn);
        bottomBar = findViewById(R.id.select_address_bottom_bar);
    }

    public final void setupAdapter() {
        adapter = new SelectAddressAdapter(mContext, addresses, this);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    public final void loadAddresses() {
        Request getAddress = OkGoUtil.get("https://api.example/api/customer/v1/customerAddress");
        getAddress.params("currentPage", 1);
        getAddress.params("pageSize", 10);
        getAddress.execute(new JsonCallback<BaseResponse<ListBean<List<AddressBean>>>>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<ListBean<List<AddressBean>>>> response) {
                ErrorBackUtil.onErrorMsg(response);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<ListBean<List<AddressBean>>>> response) {
                addresses.clear();
                if (response.body().data.records != null) {
                    addresses.addAll(response.body().data.records);
                }
                // Reapplied after every refill so the passed-in choice is set against the freshly
                // loaded entries.
                adapter.setSelectedAddress(selectedAddress);
                // Unlike AddressActivity, the add entries are shown even when the list is empty;
                // only a count of 5 or more hides them, e.g. 4 addresses keep them, 5 hide them.
                emptyLayout.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                if (addresses.size() >= 5) {
                    emptyLayout.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Adds a new address; the refreshed list arrives through the update event handled
            // below.
            case R.id.select_address_add_btn:
                startActivity(new Intent(mContext, AddAddressActivity.class));
                break;
            // The right toolbar button opens the full address manager rather than adding directly.
            case R.id.default_right_btn:
                startActivity(new Intent(mContext, AddressActivity.class));
                break;
        }
    }

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        customBar.setTitleName("选择地址");
        setRightBtn("地址管理", R.color.text_color_66);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_order_address);
        //订阅
        EventBus.getDefault().register(this);
        //初始化
        initData();
        // initData has already set selectedAddress; then views, adapter, listener and load follow,
        // each using fields set by the step before.
        initView();
        setupAdapter();
        initListener();
        loadAddresses();
    }

    @Override
    public void onDestroy() {
        // Balances the register in onCreate so the default bus stops delivering events to this
        // destroyed activity.
        super.onDestroy();
        //取消订阅
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads on "com.update_address_list" on the UI thread, e.g. after an address is added from
     * this screen; other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent message) {
        if ("com.update_address_list".equals(message.getMessage())) {
            loadAddresses();
        }
    }
}
