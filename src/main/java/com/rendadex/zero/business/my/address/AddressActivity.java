/*
 * Shows the user's saved addresses, fetched from the customer address endpoint, and opens
 * AddAddressActivity from either of two add buttons. onCreate registers on the default EventBus,
 * binds views, builds the adapter over the shared addresses list, wires clicks, then loads.
 * loadAddresses refills that list in place, notifies the adapter and switches between an empty
 * state and a list state. A "com.update_address_list" event reloads the list whenever it is posted
 * on the default bus.
 */
package com.rendadex.zero.business.my.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import com.lzy.okgo.request.base.Request;

import app.address.AddressListAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已有地址的列表
 */
public class AddressActivity extends BaseAppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * Filled in place by loadAddresses and given to the adapter in setupAdapter; the adapter is
     * notified after each refill.
     */
    public List<AddressBean> addresses = new ArrayList<>();
    public AddressListAdapter adapter;
    public TextView addButton;
    public View bottomBar;
    public LinearLayout emptyLayout;
    public LinearLayout emptyAddLayout;
    public TextView addAddressButton;

    public final void initListener() {
        setOnClickListener(addButton);
        setOnClickListener(addAddressButton);
    }

    /**
     * Must run before setupAdapter and initListener, which dereference these fields.
     */
    public final void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        emptyLayout = findViewById(R.id.empty_layout);
        addButton = findViewById(R.id.add_btn);
        bottomBar = findViewById(R.id.bottom_bar);

        emptyAddLayout = findViewById(R.id.empty_add_layout);
        addAddressButton = findViewById(R.id.add_address_btn);
    }

    public final void setupAdapter() {
        adapter = new AddressListAdapter(mContext, addresses);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Both add entries, the bottom-bar button and the one in the empty state, lead to the same
        // screen.
        switch (v.getId()) {
            case R.id.add_btn:
            case R.id.add_address_btn:
                startActivity(new Intent(mContext, AddAddressActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        //订阅
        EventBus.getDefault().register(this);
        // Order matters: views are bound before the adapter and listeners use them, and the
        // adapter exists before the load callback notifies it.
        initView();
        setupAdapter();
        initListener();
        loadAddresses();
    }

    @Override
    public void onDestroy() {
        // Balances the register in onCreate; the default bus would otherwise keep this destroyed
        // activity as a subscriber and keep delivering events to it.
        super.onDestroy();
        //取消订阅
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivers on the UI thread, so the reload can touch views; other messages are ignored,
     * and the constant-first equals copes with a null message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent message) {
        if ("com.update_address_list".equals(message.getMessage())) {
            loadAddresses();
        }
    }

    public final void loadAddresses() {
        // Only page 1 with 10 items is requested, so a user with more than 10 addresses sees just
        // the first 10.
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
                // Clearing first keeps a reload from appending duplicates; null records leave the
                // list empty, which selects the empty state below.
                addresses.clear();
                if (response.body().data.records != null) {
                    addresses.addAll(response.body().data.records);
                }
                adapter.notifyDataSetChanged();
                // Empty state: list, emptyLayout and bottom bar hidden, only emptyAddLayout shown,
                // with the add-new-address title.
                if (addresses.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                    emptyAddLayout.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.GONE);
                    //标题
                    toolbar.setTitleName("添加新地址");
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyAddLayout.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.VISIBLE);
                    //标题
                    toolbar.setTitleName("地址管理");
                }
                // Overrides the branch above once the count reaches 5: with 3 addresses the add
                // entries stay visible, with 5 or more both are hidden.
                if (addresses.size() >= 5) {
                    emptyLayout.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                }
            }
        });
    }
}
