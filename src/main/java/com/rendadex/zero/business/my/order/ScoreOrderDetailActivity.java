/*
 * Shows the detail of one points-mall order and lets the user act on it. onCreate reads the order
 * id from the intent, binds the views, registers click handlers and then requests the order, so
 * the id and the views are ready before the response arrives. The success callback stores the
 * order in a field and fills the views according to its state. The click handlers read that field
 * to copy the tracking number or open the product page. Deleting asks for confirmation, sends a
 * delete request, posts a refresh message on EventBus and closes the screen.
 */
package com.rendadex.zero.business.my.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.business.my.mall.GoodsDetailActivity;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.ScoreOrderBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.view.CustomBar;

import com.blankj.utilcode.util.ClipboardUtils;
import com.lzy.okgo.model.Response;
import app.dialog.ConfirmDialog;
import app.dialog.ProgressDialogHelper;
import app.util.DateFormatter;
import app.util.GlideImageLoader;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 积分订单详情
 */
public class ScoreOrderDetailActivity extends BaseAppCompatActivity {

    /**
     * Row containers whose visibility depends on the order state; productLayout is also a click
     * target that opens the product page.
     */
    public LinearLayout productLayout;
    public LinearLayout expressCompanyLayout;
    public LinearLayout expressSnLayout;
    public LinearLayout finishTimeLayout;

    public TextView statusText;
    public ImageView addressIcon;
    public TextView addressText;
    public TextView contactText;
    public ImageView productImage;
    public TextView productTitle;
    public TextView productNum;
    public TextView paymentText;
    public TextView orderNoText;
    public TextView expressCompanyText;
    public TextView expressSnText;
    public TextView copyExpressBtn;
    public TextView createdTimeText;
    public TextView finishTimeText;

    /**
     * Taken from the intent extra "id" and appended to the order endpoint path for both the fetch
     * and the delete request.
     */
    public String orderId;
    /**
     * Stays null until loadOrderDetail succeeds, so every click handler checks it before use.
     */
    public ScoreOrderBean order;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before loadOrderDetail because the request URL is built from orderId,
        // and initView must run before it because the callback writes into the bound views.
        setContentView(2131493043);
        initData();
        initView();
        initListener();
        loadOrderDetail();
    }

    @Override
    public void setCustomToolbar(CustomBar customToolbar, ActionBar actionBar) {
        customToolbar.setTitleName("订单详情");
    }

    public final void initData() {
        orderId = getIntent().getStringExtra("id");
    }

    public final void initView() {
        statusText = findViewById(R.id.score_order_detail_status_text);
        addressIcon = findViewById(R.id.score_order_detail_address_icon_image);
        addressText = findViewById(R.id.score_order_detail_address_text);
        contactText = findViewById(R.id.score_order_detail_contact_text);
        productLayout = findViewById(R.id.score_order_detail_product_layout);
        productImage = findViewById(R.id.score_order_detail_product_image);
        productTitle = findViewById(R.id.score_order_detail_product_name_text);
        productNum = findViewById(R.id.score_order_detail_product_num_text);
        paymentText = findViewById(R.id.score_order_detail_payment_text);
        orderNoText = findViewById(R.id.score_order_detail_order_no_text);
        expressCompanyText = findViewById(R.id.score_order_detail_express_company_text);
        expressSnText = findViewById(R.id.score_order_detail_express_sn_text);
        copyExpressBtn = findViewById(R.id.score_order_detail_copy_express);
        createdTimeText = findViewById(R.id.score_order_detail_created_time_text);
        finishTimeText = findViewById(R.id.score_order_detail_finish_time_text);

        expressCompanyLayout = findViewById(R.id.score_order_detail_express_company_layout);
        expressSnLayout = findViewById(R.id.score_order_detail_express_sn_layout);
        finishTimeLayout = findViewById(R.id.score_order_detail_finish_time_layout);
    }

    public final void initListener() {
        // Only these two views get listeners here; the delete button appears only when onSuccess
        // calls setRightBtn for a finished order.
        setOnClickListener(copyExpressBtn);
        setOnClickListener(productLayout);
    }

    /**
     * 加载订单详情
     */
    public final void loadOrderDetail() {
        // Fetches the order by id; the ScoreOrderBean comes from the data field of the response
        // body.
        OkGoUtil.get("https://zero.example/api/mall/v1/order/app/" + orderId)
                .execute(new JsonCallback<BaseResponse<ScoreOrderBean>>() {
                    @Override
                    public void onError(Response<BaseResponse<ScoreOrderBean>> response) {
                        // On failure the views keep their layout defaults and order stays null, so
                        // taps on the copy button or the product row do nothing.
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<ScoreOrderBean>> response) {
                        order = response.body().data;
                        // Only PAYMENT and FINISH are handled; any other state leaves the status
                        // text and the express and finish-time rows as the layout defines them,
                        // while the common fields below are still filled.
                        switch (order.state) {
                            case "PAYMENT": //已付款
                                statusText.setText("订单已支付");
                                expressCompanyLayout.setVisibility(View.GONE);
                                expressSnLayout.setVisibility(View.GONE);
                                finishTimeLayout.setVisibility(View.GONE);
                                break;
                            case "FINISH": //已完成
                                statusText.setText("订单已完成");
                                // The delete button is added only for finished orders, so only
                                // those can reach the delete branch in onClick.
                                setRightBtn("删除", 2131099892);
                                // The express rows are made visible first, and the check below
                                // hides them again when the order carries no express info.
                                expressCompanyLayout.setVisibility(View.VISIBLE);
                                expressSnLayout.setVisibility(View.VISIBLE);
                                finishTimeLayout.setVisibility(View.VISIBLE);
                                if (order.express != null) {
                                    expressCompanyText.setText(order.express.expressCompany);
                                    expressSnText.setText(order.express.expressSn);
                                    expressCompanyLayout.setVisibility(View.VISIBLE);
                                    expressSnLayout.setVisibility(View.VISIBLE);
                                } else {
                                    expressCompanyLayout.setVisibility(View.GONE);
                                    expressSnLayout.setVisibility(View.GONE);
                                }
                                // Only finished orders show a finish time; for PAYMENT orders this
                                // row is hidden above.
                                finishTimeText.setText(DateFormatter.formatTime(order.finishTime));
                                break;
                        }
                        // With receiver info the address and the receiver's name and phone are
                        // shown; without it the address is hidden and the buyer's own name and
                        // phone fill the contact line, joined by two spaces.
                        if (order.receiver != null) {
                            addressIcon.setVisibility(View.VISIBLE);
                            addressText.setVisibility(View.VISIBLE);
                            addressText.setText(order.receiver.receiverAddress);
                            contactText.setText(order.receiver.receiverName + "  " + order.receiver.receiverPhone);
                        } else {
                            addressIcon.setVisibility(View.GONE);
                            addressText.setVisibility(View.GONE);
                            contactText.setText(order.userName + "  " + order.userPhone);
                        }
                        // Only the first product's image is loaded; a null or empty list leaves
                        // the image view as it is.
                        if (order.productInfoList != null && order.productInfoList.size() != 0) {
                            GlideImageLoader.loadImage(mContext, order.productInfoList.get(0).images, productImage);
                        }
                        productTitle.setText(order.title);
                        // For example, a totalNum of 2 shows "x 2".
                        productNum.setText("x " + order.totalNum);
                        // For example, a paymentTotal of 500 shows "已支付：500积分".
                        paymentText.setText("已支付：" + order.paymentTotal + "积分");
                        orderNoText.setText(order.orderNo);
                        createdTimeText.setText(DateFormatter.formatTime(order.createdTime));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.default_right_btn: //删除订单
                // Deletion cannot be undone, so it runs only after the user confirms in the
                // dialog.
                new ConfirmDialog(mContext, "删除订单后不可恢复，确认删除？", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        deleteOrder();
                    }
                }).show();
                break;
            case R.id.score_order_detail_copy_express: //复制快递单号
                // Copies only when a tracking number exists; TextUtils.isEmpty treats both null
                // and "" as empty, so nothing is copied and no toast appears in those cases.
                if (order != null && order.express != null && !TextUtils.isEmpty(order.express.expressSn)) {
                    ClipboardUtils.copyText(order.express.expressSn);
                    ToastUtils.showShort("快递单号已复制到剪切板");
                }
                break;
            case R.id.score_order_detail_product_layout: //跳转商品详情
                if (order != null && order.productInfoList != null && order.productInfoList.size() != 0){
                    // Calling equals on the literal keeps a null showState from throwing; a
                    // product in that state shows a toast instead of opening its page.
                    if ("UNDER_SHELVES".equals(order.productInfoList.get(0).showState)){
                        ToastUtils.showShort("该商品已经下架了！");
                    } else {
                        Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                        // Passes the first product's id under the same "id" key that this screen
                        // reads.
                        intent.putExtra("id", order.productInfoList.get(0).productId);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    public final void deleteOrder() {
        // The progress dialog is hidden in both callbacks, so it never stays up after the request
        // ends.
        ProgressDialogHelper.showProgress();
        OkGoUtil.delete("https://zero.example/api/mall/v1/order/app/" + orderId)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        // Posts the refresh message before finishing so that any subscriber to it
                        // can reload.
                        EventBus.getDefault().post(new MessageEvent("com.order_list_refresh"));
                        // Closes the screen after a successful delete.
                        finish();
                    }
                });
    }
}
