/*
 * Shows a confirmation screen for buying one product with points, and places the order. onCreate
 * fills the views from the product and quantity passed in the launching intent. onResume fetches
 * an address from the server each time the screen comes back to the front. Tapping the address row
 * opens either the address picker or the add-address screen. An address picked elsewhere arrives
 * as an EventBus message and is stored in selectedAddress, which the next onResume sends as
 * addressId. Submitting needs a loaded address; it posts one order with one merchant and one
 * product, then closes the screen.
 */
package com.rendadex.zero.business.my.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.business.my.address.AddAddressActivity;
import com.rendadex.zero.business.my.address.SelectOrderAddressActivity;
import com.rendadex.zero.entity.AddressBean;
import com.rendadex.zero.entity.GoodsDetailBean;
import com.rendadex.zero.entity.MerchantBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.OrderPayBean;
import com.rendadex.zero.entity.ProductBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.view.CustomBar;

import app.dialog.ProgressDialogHelper;
import app.util.GlideImageLoader;

import com.lzy.okgo.request.base.Request;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderConfirmActivity extends BaseAppCompatActivity {
    public LinearLayout addressLayout;
    public TextView addressNameText;
    public TextView phoneText;
    public TextView addressText;
    public ImageView productImage;
    public TextView productNameText;
    public TextView priceText;
    public TextView quantityText;
    public TextView totalText;
    public TextView submitButton;

    /**
     * Holds the address from the last server reply or from the picker event. It is null until a
     * fetch returns one, and submit only runs when it is non-null.
     */
    public AddressBean selectedAddress;
    public GoodsDetailBean goodsDetail;
    public int productCount;

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar supportActionBar) {
        customBar.setTitleName("订单确认");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        // Registered here and unregistered in onDestroy, so picker events are received for the
        // whole life of the activity, including while it is not in front.
        EventBus.getDefault().register(this);
        initView();
        initListener();
        // initView must run before initListener and initData, because both use the view fields it
        // fills.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload the address each time, so a newly added or selected one is shown
        loadDefaultAddress();
    }

    public final void initView() {
        addressLayout = findViewById(R.id.address_layout);
        addressNameText = findViewById(R.id.address_name_text);
        phoneText = findViewById(R.id.phone_text);
        addressText = findViewById(R.id.address_text);
        productImage = findViewById(R.id.product_image);
        productNameText = findViewById(R.id.product_name_text);
        priceText = findViewById(R.id.price_text);
        quantityText = findViewById(R.id.quantity_text);
        totalText = findViewById(R.id.total_text);
        submitButton = findViewById(R.id.submit_button);
    }

    public final void initListener() {
        setOnClickListener(addressLayout);
        setOnClickListener(submitButton);
    }

    public final void initData() {
        goodsDetail = (GoodsDetailBean) getIntent().getSerializableExtra("detail");
        // Defaults to 1 when the launcher sent no num extra.
        productCount = getIntent().getIntExtra("num", 1);

        // Only the first image is loaded; with a null or empty list the image view is left as the
        // layout sets it.
        if (goodsDetail.imagesList != null && goodsDetail.imagesList.size() != 0) {
            GlideImageLoader.loadImage(mContext, goodsDetail.imagesList.get(0), productImage);
        }

        productNameText.setText(goodsDetail.name);
        priceText.setText(goodsDetail.pointPrice + "积分");
        quantityText.setText("x " + productCount);
        // The total is quantity times unit point price, so 3 items at 50 points show 合计：150积分.
        totalText.setText("合计：" + (productCount * goodsDetail.pointPrice) + "积分");
    }

    public final void loadDefaultAddress() {
        Request request = OkGoUtil.get("https://api.example/api/customer/v1/customerAddress/defaultAddress");
        // When an address is already known, its id is sent as addressId; on the first load no id
        // is sent. Either way the address in the reply replaces selectedAddress, so the server
        // reply decides what is shown and what is later submitted.
        if (null != selectedAddress) {
            request.params("addressId", selectedAddress.id);
        }
        request.execute(new JsonCallback<BaseResponse<AddressBean>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<AddressBean>> response) {
                selectedAddress = response.body().data;
                if (null != selectedAddress) {
                    addressNameText.setText(selectedAddress.name);
                    phoneText.setText(selectedAddress.mobile);
                    addressText.setText(selectedAddress.areaMergedName + selectedAddress.address);
                    phoneText.setVisibility(View.VISIBLE);
                    addressText.setVisibility(View.VISIBLE);
                } else {
                    addressNameText.setText("添加地址");
                    phoneText.setVisibility(View.GONE);
                    addressText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse<AddressBean>> response) {
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_layout:
                // No activity result is requested here; the address is refreshed by onResume when
                // this screen returns to the front.
                if (null != selectedAddress) {
                    Intent intent = new Intent(mContext, SelectOrderAddressActivity.class);
                    intent.putExtra("address", selectedAddress);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mContext, AddAddressActivity.class));
                }
                break;
            case R.id.submit_button:
                if (null != selectedAddress) {
                    submit();
                } else {
                    ToastUtils.showShort("请选择您的地址");
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only the select-order-address message is handled; any other MessageEvent is ignored. The
        // stored address is not shown until onResume reloads it.
        if ("com.select_order_address".equals(event.getMessage())) {
            selectedAddress = event.orderAddressBean;
        }
    }

    public final void submit() {
        // Builds one order that holds one merchant, which holds one product, so each submit buys a
        // single product line in the chosen quantity.
        OrderPayBean orderBean = new OrderPayBean();
        orderBean.addressId = selectedAddress.id;
        MerchantBean merchantBean = new MerchantBean();
        merchantBean.merchantId = goodsDetail.merchantId;
        ProductBean productBean = new ProductBean();
        productBean.productId = goodsDetail.id;
        productBean.productSnapshotId = goodsDetail.snapshotId;
        productBean.productSkuId = goodsDetail.skuId;
        productBean.productCount = productCount;
        merchantBean.productList.add(productBean);
        orderBean.merchantList.add(merchantBean);
        
        // The progress dialog is hidden in both callbacks, so it stays up only while the request
        // is pending.
        ProgressDialogHelper.showProgress();
        com.lzy.okgo.request.base.BodyRequest request = OkGoUtil.post("https://mall.example/api/mall/v1/order/app/createAndPay");
        // The nested order object is sent as a JSON request body, serialized with fastjson.
        request.upJson(JSON.toJSONString(orderBean));
        ((com.lzy.okgo.request.PostRequest) request).execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ToastUtils.showShort("订单已支付，请关注兑换状态");
                        // Tells other subscribers to refresh the points balance before this screen
                        // closes.
                        EventBus.getDefault().post(new MessageEvent("com.refresh_score"));
                        finish();
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }
}
