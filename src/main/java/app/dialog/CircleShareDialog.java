/*
 * Shares a circle's link to WeChat chats or WeChat Moments through ShareSDK, from a dialog
 * anchored to the bottom of the screen. onCreate inflates the layout and wires the two share
 * buttons to onClick, which maps each button to a platform name and hands it to shareTo. shareTo
 * builds a webpage share from the circle name, the link and the launcher icon. The dialog stays
 * open after a share starts; the cancel text dismisses it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.rendadex.zero.R;

import java.util.HashMap;

public class CircleShareDialog extends Dialog implements View.OnClickListener {

	public Context context;
	public LinearLayout wechatButton;
	public LinearLayout momentsButton;
	public String circleName;
	public String shareUrl;

	public CircleShareDialog(Context context, String circleName, String shareUrl) {
		super(context, R.style.bottom_menu_dialog_style);
		this.context = context;
		this.circleName = circleName;
		this.shareUrl = shareUrl;
	}

	/**
	 * LinearLayout.LayoutParams inherits these constants from ViewGroup.LayoutParams, the same
	 * values WindowManager.LayoutParams uses, so the window fills the width and wraps its height
	 * at the bottom.
	 */
	public final void setupWindow() {
		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams wl = window.getAttributes();
			if (wl != null) {
				wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				wl.width = LinearLayout.LayoutParams.MATCH_PARENT;
				//设置对话框居于底部
				wl.gravity = Gravity.BOTTOM;
				window.setAttributes(wl);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share_3);
		bindViews();
	}

	public final void bindViews() {
		wechatButton = findViewById(R.id.wechatButton);
		momentsButton = findViewById(R.id.momentsButton);
		findViewById(R.id.cancelText).setOnClickListener((view) -> {
			dismiss();
		});
		wechatButton.setOnClickListener(this);
		momentsButton.setOnClickListener(this);
	}


	public final void shareTo(String platform) {
		Platform.ShareParams sp = new Platform.ShareParams();
		// A chat share gets a title plus a line of text; any other platform, here Moments, gets a
		// single title with different wording.
		if (platform.equals(Wechat.NAME)) {
			sp.setTitle("我创建了【" + circleName + "】圈子，快到圈里来和我一起侃侃");
			sp.setText("分享自星河app——小星更靠谱");
		} else {
			sp.setTitle("【星河】我创建了【" + circleName + "】圈子，快进圈畅聊吧");
		}
		sp.setUrl(shareUrl);
		sp.setShareType(Platform.SHARE_WEBPAGE);
		// The launcher icon is decoded again on each share and sent as the page thumbnail.
		Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
		sp.setImageData(icon);
		Platform weixin = ShareSDK.getPlatform(platform);
		// All three callbacks are empty, so the dialog learns nothing about whether the share
		// succeeded.
		weixin.setPlatformActionListener(new PlatformActionListener() {
			// 回调信息，可以在这里获取详细的分享列表信息
			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
			}

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
			}

			@Override
			public void onCancel(Platform platform, int i) {
			}
		});
		weixin.share(sp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.wechatButton:
				shareTo(Wechat.NAME);
				break;
			case R.id.momentsButton:
				shareTo(WechatMoments.NAME);
				break;
		}
	}


	@Override
	public void show() {
		// Outside touches do not close this dialog; the window is positioned after super.show,
		// once onCreate has run.
		this.setCanceledOnTouchOutside(false);
		super.show();
		setupWindow();
	}

}
