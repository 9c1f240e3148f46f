/*
 * Shows a bottom sheet with a preview image and two share targets. Tapping either builds webpage
 * share parameters from the constructor's title, text, image and link, then sends them through
 * ShareSDK to the named platform. Tapping the background view closes the dialog; touches outside
 * the window do not. Views are found and the image is loaded in onCreate, and the window is sized
 * after show.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util.GlideImageLoader;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.rendadex.zero.R;

import java.util.HashMap;

public class ShareDialog extends Dialog implements View.OnClickListener {
    public String shareUrl, shareTitle, shareText, imageUrl;
    public Context context;
    public ImageView imageView;
    public LinearLayout wechatLayout, momentsLayout;

    public ShareDialog(Context ctx, String title, String text, String imageUrl, String shareUrl) {
        super(ctx, R.style.showDialog);
        context = ctx;
        // A null or empty title falls back to a fixed default message.
        this.shareTitle = TextUtils.isEmpty(title) ? "我分享了来自示例APP的动态"  : title;
        // The suffix is always appended, so shareText is never empty and the check in shareTo
        // always passes; a null text shows as the word null before the suffix.
        this.shareText = text + "在示例APP发布了一条动态，快来畅所欲言！";
        this.imageUrl = imageUrl;
        this.shareUrl = shareUrl;
    }

    public final void applyWindowParams() {
        Window window = getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        if (null == lp) {
            return;
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置对话框高度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置对话框宽度
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp); //设置生效
    }

    @Override
    public void show() {
        // This blocks only outside touches; setCancelable is not changed here, so the back key
        // keeps whatever cancel setting the dialog already has.
        setCanceledOnTouchOutside(false);
        super.show();
        applyWindowParams();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_sns);

        initViews();

        GlideImageLoader.loadImage(context, imageUrl, imageView);
    }

    public final void initViews() {
        View bg = findViewById(R.id.rl_bg);
        imageView = (ImageView) findViewById(R.id.iv_content);
        wechatLayout = (LinearLayout) findViewById(R.id.ll_wechat);
        momentsLayout = (LinearLayout) findViewById(R.id.ll_moments);

        // A tap on the rl_bg view dismisses the dialog, separately from the outside-touch setting
        // made in show.
        bg.setOnClickListener(view -> dismiss());

        wechatLayout.setOnClickListener(this);
        momentsLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wechat:
                this.shareTo(Wechat.NAME);
                break;
            case R.id.ll_moments:
                this.shareTo(WechatMoments.NAME);
                break;
            default:
                break;
        }

    }

    public final void shareTo(String platformName) {
        Platform.ShareParams sp = new Platform.ShareParams();

        sp.setTitle(this.shareTitle);
        if (!TextUtils.isEmpty(this.shareText)) {
            sp.setText(this.shareText);
        }
        sp.setUrl(this.shareUrl);
        // Sent as a webpage share, so shareUrl is the link the post points to.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageUrl(this.imageUrl);
        // The platform is looked up by name, which onClick supplies as Wechat.NAME or
        // WechatMoments.NAME.
        Platform platform = ShareSDK.getPlatform(platformName);
        // The callbacks are empty, so the dialog is not told about success, error or cancel, and
        // it stays open after sharing.
        platform.setPlatformActionListener(new PlatformActionListener() {
            public void onComplete(Platform platform, int action, HashMap<String, Object> arg2) {
            }

            public void onError(Platform platform, int action, Throwable t) {
            }

            public void onCancel(Platform platform, int action) {
            }
        });
        platform.share(sp);
    }
}
