/*
 * Shows the user's QR code page. On creation it fetches the avatar path, nickname and QR code
 * image address in one request, then fills the three views from the response. The progress dialog
 * spans the request and is dismissed on both success and error.
 */
package com.rendadex.zero.business.my;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.MyQRCodeBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.view.CustomBar;

import com.lzy.okgo.model.Response;
import app.dialog.ProgressDialogHelper;
import app.util.GlideImageLoader;

//我的二维码页面
public class MyCodeActivity extends BaseAppCompatActivity {


    public ImageView avatarView;
    public TextView nameText;
    public ImageView qrCodeView;
    public MyQRCodeBean qrCodeBean;


    @Override
    public void setCustomToolbar(CustomBar toolbarBar, ActionBar actionBar) {
        toolbarBar.setTitleName("我的二维码");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_code);
        initView();
        // Must come after initView, because the success callback writes straight into the views
        // found there.
        loadQrCode();

    }

    public final void initView() {
        avatarView = findViewById(R.id.avatar_view);
        nameText = findViewById(R.id.name_text);
        qrCodeView = findViewById(R.id.qr_code_view);
    }

    /**
     * The avatar loads with a placeholder, while the QR code image loads without one. A failed
     * request leaves all three views as the layout defines them.
     */
    public final void loadQrCode() {
        ProgressDialogHelper.showProgress();
        OkGoUtil.<BaseResponse<MyQRCodeBean>>get("https://backend.example/api/customer/v1/userApp/qrCode")
                .execute(new JsonCallback<BaseResponse<MyQRCodeBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<MyQRCodeBean>> response) {
                        ProgressDialogHelper.hideProgress();
                        qrCodeBean = response.body().data;
                        GlideImageLoader.loadImageWithPlaceholder(mContext, qrCodeBean.avatarImagePath, avatarView);
                        nameText.setText(qrCodeBean.nickName);
                        GlideImageLoader.loadImage(mContext, qrCodeBean.qrcode, qrCodeView);
                    }

                    @Override
                    public void onError(Response<BaseResponse<MyQRCodeBean>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }


}
