/*
 * Shows an ad image in a dialog that the user cannot cancel, so the close area and the image are
 * the only ways out. show pins the window offset to zero and turns off back-press and
 * outside-touch dismissal before displaying. onCreate then inflates the layout, sends clicks on
 * both views to onClick and loads ad.imageUrl into the image. A tap on the image opens
 * AdWebActivity with the ad's link, id and name, but only when stepLink is non-empty.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendadex.zero.R;
import com.rendadex.zero.business.event.AdWebActivity;
import com.rendadex.zero.entity.AdBean;

import app.util.GlideImageLoader;

/**
 * 广告弹窗
 */
public class AdDialog extends Dialog implements View.OnClickListener {

    public Window window = null;
    public LinearLayout closeLayout;
    public ImageView adImage;
    public TextView tipView;

    public AdBean ad;
    public Context context;

    public AdDialog(@NonNull Context context, AdBean ad) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.ad = ad;
    }

    /**
     * Sets the window's x and y offsets to 0. It is called from show before the dialog is
     * displayed, and it relies on getWindow returning a window.
     */
    public void positionAtOrigin() {
        window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_dialog_ad_close:
                dismiss();
                break;
            case R.id.iv_dialog_ad:
                // A null or empty link makes the tap do nothing: dismiss sits inside this branch,
                // so the dialog stays open.
                if (!TextUtils.isEmpty(ad.stepLink)) {
                    Intent adIntent = new Intent(context, AdWebActivity.class);
                    // The extras are passed under the keys "url", "adId" and "title", which
                    // AdWebActivity reads.
                    adIntent.putExtra("url", ad.stepLink);
                    adIntent.putExtra("adId", ad.id);
                    adIntent.putExtra("title", ad.bannerName);
                    context.startActivity(adIntent);
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ad);
        closeLayout = findViewById(R.id.ll_dialog_ad_close);
        adImage = findViewById(R.id.iv_dialog_ad);
        tipView = findViewById(R.id.tv_dialog_ad_tip);
        closeLayout.setOnClickListener(this);
        adImage.setOnClickListener(this);
        GlideImageLoader.loadImageDirect(ad.imageUrl, adImage);
        // An adTip of 0 hides the tip label. Any other value, for example 1 or -1, shows it.
        if (ad.adTip == 0) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        positionAtOrigin();
        // With both cancel flags false, only the close area or a tap on a linked image closes the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        super.show();
    }
}
