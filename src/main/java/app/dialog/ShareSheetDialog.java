/*
 * A bottom sheet that lists share actions in a four-column grid and carries them out through
 * ShareSDK. A constructor fixes the share title, text, link, image and flags. onCreate builds the
 * item list from mode, allowSave and contentId and hands it to ShareAdapter, which reports taps
 * back through onShareItemClick. When a content id or fallback id is set, a completed share and a
 * link copy both report the share to the server through shareWork. Delete first asks for
 * confirmation in a ConfirmDialog, then sends a DELETE request and posts events on EventBus when
 * it succeeds.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.business.release.ReleasePicActivity;
import com.rendadex.zero.entity.CommentEvent;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.ShareDialogBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;

import com.blankj.utilcode.util.ClipboardUtils;

import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分享dialog
 */
public class ShareSheetDialog extends Dialog implements ShareAdapter.OnShareItemClickListener {

    public Context context;
    public String title;
    public String wechatMomentsTitle;
    public String text;
    public String url;
    public String imageUrl;
    /**
     * Filled by buildShareItems in onCreate. Its order is the order of the cells in the grid.
     */
    public List<ShareDialogBean> shareItems = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView cancelButton;
    public ShareAdapter adapter;
    /**
     * A non-empty contentId adds the delete item. It also takes priority over fallbackId when a
     * share is reported.
     */
    public String contentId;
    /**
     * Used only for reporting a share. It does not add the delete item.
     */
    public String fallbackId;
    public boolean canDelete;
    public boolean allowSave;

    /**
     * The default is 0, which means Moments uses the common title and the copy-link item is shown.
     */
    public int mode;//1--朋友圈使用单独的标题 2--不显示复制链接

    public OnExtraActionListener extraActionListener;
    public OnSaveListener saveListener;

    public ShareSheetDialog(@NonNull Context context, String title, String url) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.title = title;
        this.url = url;
    }

    /**
     * A null or empty title becomes a fixed default string. Every constructor except the first
     * applies a default like this.
     */
    public ShareSheetDialog(@NonNull Context context, String title, String content, String url, int mode) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.title = TextUtils.isEmpty(title) ? "蓝鲸" : title;
        this.text = content;
        this.url = url;
        this.mode = mode;
    }

    /**
     * isMayHelpDialog true sets mode 1, so a Moments share uses wechatMomentsTitle. false leaves
     * mode at 0.
     */
    public ShareSheetDialog(Context context, String title, String wechatMomentsTitle, String content, String url, boolean isMayHelpDialog) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.title = TextUtils.isEmpty(title) ? "蓝鲸" : title;
        this.wechatMomentsTitle = TextUtils.isEmpty(wechatMomentsTitle) ? "蓝鲸" : wechatMomentsTitle;
        this.text = content;
        this.url = url;
        if (isMayHelpDialog) {
            this.mode = 1;
        }
    }

    public ShareSheetDialog(@NonNull Context context, String title, String content, String imagePath, String url) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.title = TextUtils.isEmpty(title) ? "蓝鲸" : title;
        this.text = content;
        this.imageUrl = imagePath;
        this.url = url;
    }

    public ShareSheetDialog(@NonNull Context context, String title, String content, String imagePath, String url, int mode) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.title = TextUtils.isEmpty(title) ? "蓝鲸" : title;
        this.text = content;
        this.imageUrl = imagePath;
        this.url = url;
        this.mode = mode;
    }

    /**
     * The text is shareContent followed by a fixed suffix. A null shareContent becomes the word
     * "null" through string concatenation.
     */
    public ShareSheetDialog(@NonNull Context context, String mineName, String shareContent, String shareImg, String shareUrl, String contentId) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.title = TextUtils.isEmpty(mineName) ? "我分享了来自蓝鲸APP的动态" : mineName;
        this.text = shareContent + "在蓝鲸APP发布了一条动态，快来畅所欲言！";
        this.imageUrl = shareImg;
        this.url = shareUrl;
        this.contentId = contentId;
    }

    public ShareSheetDialog(@NonNull Context context, String imgUrl, String shareTitle, String shareSummary, String shareLink, String contentId, boolean canDelete, boolean allowSave) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.title = TextUtils.isEmpty(imgUrl) ? "我分享了来自蓝鲸APP的动态" : imgUrl;
        this.text = shareTitle + "在蓝鲸APP发布了一条动态，快来畅所欲言！";
        this.imageUrl = shareSummary;
        this.url = shareLink;
        this.contentId = contentId;
        this.canDelete = canDelete;
        this.allowSave = allowSave;
    }

    /**
     * Stores fallbackId instead of contentId. No delete item is listed, but completed shares and
     * link copies are still reported.
     */
    public ShareSheetDialog(@NonNull Context context, String mineName, String shareContent, String shareImg, String shareUrl, String fallbackId, int mode, boolean allowSave) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.title = TextUtils.isEmpty(mineName) ? "我分享了来自蓝鲸APP的动态" : mineName;
        this.text = shareContent + "在蓝鲸APP发布了一条动态，快来畅所欲言！";
        this.imageUrl = shareImg;
        this.url = shareUrl;
        this.fallbackId = fallbackId;
        this.allowSave = allowSave;
    }

    public void setSaveListener(OnSaveListener saveListener) {
        this.saveListener = saveListener;
    }

    public void setExtraActionListener(OnExtraActionListener extraActionListener) {
        this.extraActionListener = extraActionListener;
    }

    /**
     * Builds webpage share params and sends them to the platform named by platName. Results arrive
     * asynchronously in the listener, after the sheet may already be dismissed.
     */
    public final void shareTo(String platName) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // Example: mode 1 with WechatMoments.NAME uses wechatMomentsTitle, while mode 1 with
        // Wechat.NAME, or any other mode, uses title.
        if (mode == 1 && platName.equals(WechatMoments.NAME)) {
            sp.setTitle(wechatMomentsTitle);
        } else {
            sp.setTitle(title);
        }
        if (!TextUtils.isEmpty(text))
            sp.setText(text);
        sp.setUrl(url);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // With no image URL, the app icon is decoded from resources and sent as bitmap data.
        // Otherwise the URL itself goes to the SDK.
        if (TextUtils.isEmpty(imageUrl)) {
            //APP icon
            Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);
            sp.setImageData(logoBitmap);
        } else {
            sp.setImageUrl(imageUrl);
        }
        Platform platform = ShareSDK.getPlatform(platName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> objectHashMap) {
                // Only a completed share is reported. Errors are only logged, and cancels do
                // nothing.
                if (!TextUtils.isEmpty(contentId) || !TextUtils.isEmpty(fallbackId)) {
                    shareWork();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtils.e("===arg===" + platform + "=====" + i + "=====" + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        platform.share(sp);
    }

    /**
     * 分享作品接口
     */
    public final void shareWork() {
        // contentId is used when it is non-empty, and fallbackId otherwise. Callers check that at
        // least one is set. Both callbacks are empty, so the result of the request is ignored.
        String url = "https://app.example/api/comment/v1/commentService/shareWork/" + (TextUtils.isEmpty(contentId) ? fallbackId : contentId);
        OkGoUtil.<BaseResponse<String>>get(url)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        recyclerView = findViewById(R.id.rlv_dialog_share);
        cancelButton = findViewById(R.id.tv_dialog_share_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The list is built before initList, so the adapter receives every item at once.
        buildShareItems();
        initList();
    }

    /**
     * 构建分享选项列表
     */
    public final void buildShareItems() {
        // Each item's third argument is a number from 0 to 5 that equals the case label in
        // onShareItemClick for that action. Example: mode 2, allowSave true and an empty contentId
        // give three items: Moments, WeChat and save.
        shareItems.add(new ShareDialogBean(R.drawable.icon_share_pyq, "朋友圈", 0));
        shareItems.add(new ShareDialogBean(R.drawable.icon_share_wx, "微信", 1));
        if (mode != 2) {
            shareItems.add(new ShareDialogBean(R.drawable.icon_share_copy, "复制链接", 2));
        }
        if (allowSave) {
            shareItems.add(new ShareDialogBean(R.drawable.icon_save, "保存至相册", 3));
        }
        if (!TextUtils.isEmpty(contentId)) {
            shareItems.add(new ShareDialogBean(R.drawable.icon_share_delete, "删除", 5));
        }
    }

    public final void initList() {
        adapter = new ShareAdapter(context, shareItems, this);
        // Four columns. With all five possible items, the second row holds one cell.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onShareItemClick(int position) {
        switch (position) {
            // The sheet closes right after the share starts. The SDK callback still reaches
            // shareWork because it reads fields, not views.
            case 0://微信朋友圈
                shareTo(WechatMoments.NAME);
                dismiss();
                break;
            case 1://微信
                shareTo(Wechat.NAME);
                dismiss();
                break;
            case 2://复制链接
                // With an empty url, nothing is copied and the sheet stays open.
                if (!TextUtils.isEmpty(url)) {
                    ClipboardUtils.copyText(url);
                    ToastUtils.showShort("分享链接已复制到剪切板");
                    if (!TextUtils.isEmpty(contentId) || !TextUtils.isEmpty(fallbackId)) {
                        shareWork();
                    }
                    dismiss();
                }
                break;
            case 3://保存至相册
                // The sheet closes before saveListener runs. saveListener is called without a null
                // check, so setSaveListener must be called before this item can be tapped, that
                // is, whenever allowSave is true.
                dismiss();
                saveListener.onSave();
                break;
            case 4://重新编辑
                // Opens ReleasePicActivity with contentId under the key "changeId".
                Intent intent = new Intent(context, ReleasePicActivity.class);
                intent.putExtra("changeId", contentId);
                context.startActivity(intent);
                dismiss();
                break;
            case 5://删除
                // Confirming closes this sheet and starts the delete. Cancelling the confirmation
                // leaves the sheet open.
                ConfirmDialog confirmDialog = new ConfirmDialog(context, "是否删除？", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dismiss();
                        deleteWork();
                    }
                });
                confirmDialog.show();
                break;
            case 6:
                dismiss();
                if (extraActionListener != null) {
                    extraActionListener.onExtraAction();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 删除作品接口
     */
    public final void deleteWork() {
        // The progress indicator stays up until one of the two callbacks hides it.
        ProgressDialogHelper.showProgress();
        String url = "https://app.example/api/content/v1/content/delete/content/" + contentId;
        OkGoUtil.<BaseResponse<String>>delete(url)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        dismiss();
                        // The same action string goes out as both a CommentEvent and a
                        // MessageEvent, so subscribers to either type can react to the deletion.
                        EventBus.getDefault().post(new CommentEvent("com.works_delete"));
                        EventBus.getDefault().post(new MessageEvent("com.works_delete"));
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        // On failure, the progress indicator is hidden and the error is passed to
                        // ErrorBackUtil; no event is posted.
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    @Override
    public void show() {
        // Outside touches dismiss the sheet. The layout is applied after super.show.
        setCanceledOnTouchOutside(true);
        super.show();
        setWindowLayout();
    }

    public final void setWindowLayout() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                // Full width and content height, pinned to the bottom edge.
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
        }
    }

    /**
     * Called by the case 6 handler after the sheet is dismissed, and only if a listener was set.
     */
    public interface OnExtraActionListener {
        void onExtraAction();
    }

    public interface OnSaveListener {
        void onSave();
    }
}
