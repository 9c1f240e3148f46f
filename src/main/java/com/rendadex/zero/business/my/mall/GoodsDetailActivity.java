/*
 * Shows one points-mall goods item. The goods id comes from the "id" query parameter of a VIEW
 * deep link, or else from the "id" intent extra. The detail is fetched on every onResume and bound
 * into an image banner with a page indicator, sale time, price, name, detail text and image, and
 * the exchange button's state. User points are fetched at creation and again when the
 * "com.refresh_score" EventBus message arrives. The exchange tap stays inert until both the goods
 * and the points have loaded, then checks points, stock and limit before opening the count dialog.
 */
package com.rendadex.zero.business.my.mall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.GoodsDetailBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.view.CustomBar;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import app.dialog.GoodsCountDialog;
import app.dialog.ShareSheetDialog;
import app.mall.BannerImageAdapter;
import com.rendadex.zero.business.login.LoginNavigator;
import app.util.DateFormatter;
import app.util.GlideImageLoader;

import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseAppCompatActivity implements OnPageChangeListener {
    public TextView pageIndicator;
    public ImageView detailImageView;
    public TextView exchangeButton;
    public String goodsId;
    /**
     * One list instance backs the banner adapter; it is cleared and refilled rather than replaced,
     * so onPageSelected reads the current size.
     */
    public List<String> images = new ArrayList<>();
    public GoodsDetailBean goods;
    /**
     * -1 means points have not loaded yet; the exchange branch of onClick ignores taps until
     * loadUserPoints assigns a value.
     */
    public int userPoints = -1;
    public Banner banner;
    public ImageView backButton;
    public ImageView shareButton;
    public TextView saleTimeView;
    public TextView pointPriceView;
    public TextView nameView;
    public TextView detailView;

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        // The system action bar is hidden because the layout supplies its own back and share
        // buttons.
        actionBar.hide();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.share_button:
                //分享
                if (goods != null && goods.imagesList != null && goods.imagesList.size() != 0)
                    new ShareSheetDialog(mContext, "果果APP积分商城", "我在果果APP积分商城兑换商品，多种商品等你兑换！", goods.imagesList.get(0), goods.shareUrl, 2).show();
                break;
            case R.id.exchange_button:
                // An empty token means no logged-in user, so the user is sent to login before any
                // goods or points check.
                if (TextUtils.isEmpty(mSp.getToken())) {
                    //跳转到登录页
                    LoginNavigator.startLogin(this);
                    return;
                }
                // If either the detail or the points request has not succeeded yet, the tap is
                // silently ignored.
                if (goods != null && userPoints != -1) {
                    // For example, 300 points against a pointPrice of 500 shows the
                    // not-enough-points toast and stops.
                    if (userPoints < goods.pointPrice) {
                        ToastUtils.showShort("您的积分还不够哦，\n赶紧做任务累积积分把我带回家吧！");
                        return;
                    }
                    if (goods.surplusCount <= 0) {
                        ToastUtils.showShort("商品库存不足");
                        return;
                    }
                    // A restrictionType of "NONE" skips the limit check; any other type with
                    // restrictionValue of 0 or less stops with the limit-reached toast.
                    if (!"NONE".equals(goods.restrictionType) && goods.restrictionValue <= 0) {
                        ToastUtils.showShort("已达兑换上限");
                        return;
                    }
                    // The dialog receives the goods and the current point total.
                    new GoodsCountDialog(mContext, goods, userPoints).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // Registered here and unregistered in onDestroy, so refresh messages reach this screen for
        // its whole life, including while it is in the background.
        EventBus.getDefault().register(this);
        initData();
        // initView must run before initListener, because listeners are attached to the views it
        // looks up.
        initView();
        initListener();
        loadUserPoints();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only this exact message string triggers a points reload; other messages are ignored.
        if ("com.refresh_score".equals(messageEvent.getMessage())) {
            //刷新积分数据
            loadUserPoints();
        }
    }

    public final void initData() {
        Intent intent = getIntent();
        //如果是点击了外部连接跳转
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                goodsId = uri.getQueryParameter("id");
            }
            // Returning here keeps the extra from being read for deep links; a link without data
            // leaves goodsId null.
            return;
        }
        goodsId = getIntent().getStringExtra("id");
    }

    public final void initView() {
        backButton = findViewById(R.id.back_button);
        shareButton = findViewById(R.id.share_button);
        banner = findViewById(R.id.banner);
        pageIndicator = findViewById(R.id.page_indicator);
        saleTimeView = findViewById(R.id.sale_time);
        pointPriceView = findViewById(R.id.point_price);
        nameView = findViewById(R.id.name);
        detailView = findViewById(R.id.detail);
        detailImageView = findViewById(R.id.detailImage);
        exchangeButton = findViewById(R.id.exchange_button);
    }

    public final void initListener() {
        setOnClickListener(backButton);
        setOnClickListener(shareButton);
        setOnClickListener(exchangeButton);
        banner.addOnPageChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading in onResume instead of onCreate refetches the detail each time the screen
        // returns to the foreground, so stock and sale state are refreshed.
        loadGoodsDetail();
    }

    /**
     * 获取数据
     */
    public final void loadGoodsDetail() {
        OkGoUtil.get("https://api.example/api/mall/v1/product/pc/productId/" + goodsId)
                .execute(new JsonCallback<BaseResponse<GoodsDetailBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<GoodsDetailBean>> response) {
                        goods = response.body().data;

                        //组装banner数值
                        if (goods.imagesList != null && goods.imagesList.size() != 0) {
                            // The banner is rebuilt only when images exist; otherwise the
                            // previously shown images stay in place.
                            images.clear();
                            images.addAll(goods.imagesList);
                            banner.setAdapter(new BannerImageAdapter(mContext, images)).addBannerLifecycleObserver(GoodsDetailActivity.this);
                            // A single image hides the indicator; either way its text resets to
                            // "1/n", since a new adapter starts on the first page.
                            if (images.size() == 1)
                                pageIndicator.setVisibility(View.GONE);
                            else
                                pageIndicator.setVisibility(View.VISIBLE);
                            pageIndicator.setText(1 + "/" + images.size());
                        }

                        //如果没有兑换起止时间，则不显示兑换时间
                        if (TextUtils.isEmpty(goods.saleStart))
                            saleTimeView.setVisibility(View.GONE);
                        else {
                            if (!TextUtils.isEmpty(goods.saleStart) && TextUtils.isEmpty(goods.saleEnd)) {
                                //只设置了开始时间
                                saleTimeView.setVisibility(View.VISIBLE);
                                saleTimeView.setText("兑换开始时间：" + DateFormatter.formatDate(goods.saleStart));
                            } else {
                                //同时设置了开始时间和结束时间
                                saleTimeView.setVisibility(View.VISIBLE);
                                saleTimeView.setText("兑换时间：" + DateFormatter.formatDate(goods.saleStart) + " - " + DateFormatter.formatDate(goods.saleEnd));
                            }
                        }

                        pointPriceView.setText(goods.pointPrice + "积分");
                        nameView.setText(goods.name);

                        //有商品详情文字时才显示
                        if (TextUtils.isEmpty(goods.detail))
                            detailView.setVisibility(View.GONE);
                        else {
                            detailView.setVisibility(View.VISIBLE);
                            detailView.setText(goods.detail);
                        }

                        //有详情图片时才显示
                        if (TextUtils.isEmpty(goods.detailImage))
                            detailImageView.setVisibility(View.GONE);
                        else {
                            detailImageView.setVisibility(View.VISIBLE);
                            GlideImageLoader.loadImage(mContext, goods.detailImage, detailImageView);
                        }

                        // saleState chooses the button's text, background and clickability; a
                        // value other than the three listed leaves the button as it was.
                        switch (goods.saleState) {
                            case "NOT_START":
                                exchangeButton.setText("兑换未开始");
                                exchangeButton.setBackgroundResource(R.drawable.shape_fifthteen_cccccc);
                                exchangeButton.setClickable(false);
                                break;
                            case "EXCHANGE":
                                exchangeButton.setText("立即兑换");
                                exchangeButton.setBackgroundResource(R.drawable.shape_twentyfour_gradient_ffad33_ff8c00);
                                exchangeButton.setClickable(true);
                                break;
                            case "HAS_ENDED":
                                exchangeButton.setText("兑换结束");
                                exchangeButton.setBackgroundResource(R.drawable.shape_fifthteen_cccccc);
                                exchangeButton.setClickable(false);
                                break;
                        }

                        // Zero or negative stock overrides saleState, even "EXCHANGE", showing the
                        // ended text and disabling the button.
                        if (goods.surplusCount <= 0) {
                            exchangeButton.setText("兑换结束");
                            exchangeButton.setBackgroundResource(R.drawable.shape_fifthteen_cccccc);
                            exchangeButton.setClickable(false);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<GoodsDetailBean>> response) {
                        ErrorBackUtil.onErrorMsg(response);
                    }

                });
    }

    //获取用户的积分
    public final void loadUserPoints() {
        OkGoUtil.get("https://api.example/api/user/v1/userPoints/userCurSumPoints")
                .params("uid", mSp.getUserId())
                .execute(new JsonCallback<BaseResponse<Integer>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Integer>> response) {
                        // The value is assigned only on success, so a failed request leaves the
                        // previous value, or -1.
                        userPoints = response.body().data;
                    }

                    @Override
                    public void onError(Response<BaseResponse<Integer>> response) {
                        ErrorBackUtil.onErrorMsg(response);
                    }

                });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so the third page of five shows "3/5".
        pageIndicator.setText((position + 1) + "/" + images.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
