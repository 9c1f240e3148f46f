/*
 * Shows one published post and its comments: it reads the post id from a deep link or from intent
 * extras, then loads the post detail, a banner ad and the first comment page in parallel. The
 * detail response fills the header views, the picture banner with its thumbnail strip, the topic
 * tags, the counters, the share sheet and the dislike dialog. The banner and thumbnail strip keep
 * each other's selection in step through onPageSelected and onItemSelected. Comments are paged
 * into a shared list that uses placeholder "no data" and "more" rows, and currentPage tracks the
 * last page fetched. EventBus comment and post events restart comment paging or reload the detail.
 */
package com.rendadex.zero.business.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.business.event.AdWebActivity;
import com.rendadex.zero.dialog.CommentDialogActivity;
import com.rendadex.zero.entity.AdBean;
import com.rendadex.zero.entity.CommentDetailBean;
import com.rendadex.zero.entity.CommentEvent;
import com.rendadex.zero.entity.ContentBean;
import com.rendadex.zero.entity.ContentDetailCircleBean;
import com.rendadex.zero.entity.DetailTopicBean;
import com.rendadex.zero.entity.ListBean;
import com.rendadex.zero.entity.MessageEvent;
import com.rendadex.zero.entity.NoLikeBean;
import com.rendadex.zero.entity.NoLikeDetailBean;
import com.rendadex.zero.entity.NoLikeTopicBean;
import com.rendadex.zero.entity.ReleasePictureBean;
import com.rendadex.zero.entity.ZanResultBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.rendadex.zero.utils.MyStaggeredGridLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.comment.list.CircleImageAdapter;
import app.comment.list.ContentCommentAdapter;
import app.comment.list.DetailTopicFlowAdapter;
import app.comment.list.PictureBannerAdapter;
import app.comment.list.PictureThumbAdapter;
import app.dialog.ConfirmDialog;
import app.dialog.NoLikeDialog;
import app.dialog.ProgressDialogHelper;
import app.dialog.ShareSheetDialog;
import app.util.DensityUtil;
import app.util.DeviceIdHelper;
import app.util.FrameAnimUtils;
import app.util.GlideImageLoader;
import app.util.PriceFormatter;
import app.util.BottomSpacingDecoration;
import app.util.TopSpaceDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for the thumbnail strip, the topic tags, the refresh layout,
 * the dislike dialog and the banner, so each of those callbacks below runs on this instance.
 */
public class ContentDetailActivity extends BaseAppCompatActivity implements PictureThumbAdapter.OnItemSelectListener, TagFlowLayout.OnTagClickListener, OnLoadMoreListener, NoLikeDialog.OnItemSelectedListener, OnPageChangeListener {
    public RecyclerView pictureRecycler;
    public PictureThumbAdapter pictureAdapter;
    public TagFlowLayout tagLayout;
    public DetailTopicFlowAdapter topicAdapter;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView commentRecycler;
    public MyStaggeredGridLayoutManager staggeredLayoutManager;
    /**
     * Latest comment page returned by the server; its pages count is compared with currentPage to
     * decide whether a trailing "more" row is needed.
     */
    public ListBean<List<CommentDetailBean>> commentPage;
    public ContentCommentAdapter commentAdapter;
    public NoLikeDetailBean noLikeDetail;
    public NoLikeDialog noLikeDialog;
    /**
     * Set by initData from the deep-link query parameter "id" or the "releaseId" extra; every
     * detail, comment and dislike request path is built from it.
     */
    public String contentId;
    /**
     * Null until loadContentDetail succeeds; shareToPlatform and animatePraise return early on
     * null, while the follow, share-sheet and praise requests assume it is already loaded.
     */
    public ContentBean content;
    /**
     * Chooses the IMAGE or IMAGE_TEXT detail path and whether pictures come from
     * releasePictureList; deep links leave it false.
     */
    public boolean imageMode;
    public AppBarLayout appBarLayout;
    public LinearLayout headerLayout;
    public NestedScrollView nestedScrollView;
    public Banner banner;
    public TextView titleView;
    public TextView contentView;
    public TextView timeView;
    public ImageView placeIcon;
    public TextView placeView;
    public LinearLayout wechatLayout;
    public LinearLayout momentsLayout;
    public RecyclerView circleRecyclerView;
    public CircleImageAdapter circleAdapter;
    public FrameLayout adContainer;
    public ImageView adImage;
    public TextView adTipView;
    public AdBean adBean;
    public LinearLayout commentLayout;
    public ShareSheetDialog shareDialog;
    public LinearLayout shareLayout;
    public TextView shareCountView;
    public LinearLayout praiseLayout;
    public ImageView praiseIcon;
    public TextView praiseCountView;
    public LinearLayout backToTopLayout;
    public TextView commentCountView;
    /**
     * These lists are handed to their adapters by reference, so they are cleared and refilled in
     * place and the adapter is notified rather than being replaced.
     */
    public List<ContentDetailCircleBean> circleList = new ArrayList<>();
    public List<ReleasePictureBean> pictureList = new ArrayList<>();
    public List<DetailTopicBean> topicList = new ArrayList<>();
    public List<CommentDetailBean> commentList = new ArrayList<>();
    /**
     * Built by loadNoLikeList with the author entry first (when present) followed by one entry per
     * topic; an empty list means no dislike dialog is shown.
     */
    public ArrayList<NoLikeBean> noLikeList = new ArrayList<>();
    /**
     * One-based index of the last comment page requested: loadMoreComments increments it, and a
     * new-comment event resets it to 1 so that loadComments replaces the list.
     */
    public int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initListener and initAdapters because both use the looked-up
        // views, and the adapters must exist before the three loads because their callbacks notify
        // them; the three requests are independent and their callbacks may arrive in any order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_detail);
        // Subscribes onMessageEvent to CommentEvent posts; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        initData();
        initView();
        initListener();
        initAdapters();
        initTopicAdapter();
        loadContentDetail(false);
        loadBannerAd();
        loadComments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
       // Keeps the highlighted thumbnail in step with the page the banner has moved to.
       pictureAdapter.setSelectedPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentEvent event) {
        // After a new comment is posted, paging restarts at page 1 so loadComments clears and
        // refills the list, and the counter is bumped locally instead of reloading the detail.
        if ("com.comment_call_back".equals(event.getMessage())) {
            currentPage = 1;
            commentAdapter.clearSubCommentStates();
            loadComments();
            content.commentTotal++;
            commentCountView.setText(PriceFormatter.formatPrice(content.commentTotal));
        }
        if ("com.delete_comment_call_back".equals(event.getMessage())) {
            // A deletion reloads the detail with isRefresh true, so the adapter's owner uid is not
            // set again while the counters are refreshed from the server.
            loadContentDetail(true);
        }
        if ("com.works_delete".equals(event.getMessage())) {
            finish();
        }
        if ("com.refresh_my_change_works".equals(event.getMessage())) {
            loadContentDetail(false);
        }
    }

    /**
     * Left empty because initListener disables load-more; comment paging is driven instead by the
     * "more" row through replyListener.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onItemSelected(int position) {
        // Thumbnail index is shifted by one for the banner, so tapping thumbnail 0 selects banner
        // item 1.
        banner.setCurrentItem(position + 1);
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Returning true consumes the tag click without any further action.
        return true;
    }

    @Override
    public void onSelected(int position) {
        // Entries with an author id are the author row built in loadNoLikeList, and every other
        // entry is a topic, so the choice decides which block request is sent.
        NoLikeBean bean = noLikeList.get(position);
        if (!TextUtils.isEmpty(bean.autherId)) {
            rejectAuther(bean);
        } else {
            rejectLabel(bean);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backToTopLayout:
                scrollToTop();
                break;
            case R.id.wechatLayout:
                shareToPlatform(Wechat.NAME);
                break;
            case R.id.momentsLayout:
                shareToPlatform(WechatMoments.NAME);
                break;
            case R.id.adContainer:
                // The ad click is ignored until an ad has loaded and when it has no jump link;
                // otherwise the link, ad id and banner name are passed to the web page.
                if (adBean != null) {
                    if (!TextUtils.isEmpty(adBean.stepLink)) {
                        Intent intent = new Intent(mContext, AdWebActivity.class);
                        intent.putExtra("url", adBean.stepLink);
                        intent.putExtra("adId", adBean.id);
                        intent.putExtra("title", adBean.bannerName);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.commentLayout:
                // The comment screen only receives the post id; the result comes back to this
                // activity as a CommentEvent.
                Intent commentIntent = new Intent(mContext, CommentDialogActivity.class);
                commentIntent.putExtra("contentId", contentId);
                startActivity(commentIntent);
                break;
            case R.id.shareLayout:
            case R.id.share_iv:
                // The share sheet exists only after a detail load has called setupShareDialog, so
                // taps before that do nothing.
                if (shareDialog != null) {
                    shareDialog.show();
                }
                break;
            case R.id.praiseLayout:
                animatePraise(praiseIcon);
                break;
            case R.id.follow_tv:
                followAuthor();
                break;
            case R.id.followed_tv:
                // Unfollowing asks for confirmation first, while following is sent immediately.
                new ConfirmDialog(mContext, "确认取消关注？", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        unfollowAuthor();
                    }
                }).show();
                break;
        }
    }

    /**
     * 关注用户
     */
    public void followAuthor() {
        // The progress dialog is hidden in both callbacks; on success the follow UI is switched
        // the same way loadFollowState does for states 1 and 2.
        ProgressDialogHelper.showProgress();
        OkGoUtil.post("https://main.example/api/customer/v1/userFans/add/" + content.uid).execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                showContentDetailFollow(false);
                // Records a tracking event tagged with the post's product id and title.
                addCustomAgentTrack(content.productId, content.title, "recommend_image_fans");
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    /**
     * 取消关注用户
     */
    public void unfollowAuthor() {
        ProgressDialogHelper.showProgress();
        OkGoUtil.put("https://main.example/api/customer/v1/userFans/cancel/" + content.uid).execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                showContentDetailFollow(true);
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop() {
        // Stops any ongoing nested fling first so that it cannot undo the position set below.
        nestedScrollView.stopNestedScroll();
        int topOffset = 0;
        // Only AppBarLayout.Behavior exposes setTopAndBottomOffset, so any other behaviour leaves
        // the app bar where it is and only the list is scrolled.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            // The offset is the negated y position of the header, so a header at y = 120 gives an
            // offset of -120 and a header at 0 gives 0.
            topOffset = (int) -headerLayout.getY();
            ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(topOffset);
        }
        // Scrolling the staggered grid to item 0 with offset 0 brings the first comment cell to
        // the top.
        staggeredLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * 分享到平台
     *
     * @param platformName 平台名称
     */
    public final void shareToPlatform(String platformName) {
        if (content == null) {
            return;
        }
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // An empty post title falls back to a fixed share title, and the text always names the
        // post's author.
        shareParams.setTitle(TextUtils.isEmpty(content.title) ? "我分享了来自蓝鲸APP的动态" : content.title);
        shareParams.setText(content.name + "在蓝鲸APP发布了一条动态，快来畅所欲言！");
        shareParams.setUrl(content.shareUrl);
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        // Without a cover URL, the launcher icon is decoded and sent as raw image data; otherwise
        // the platform fetches the cover URL itself.
        if (TextUtils.isEmpty(content.coverImageUrl)) {
            Bitmap resource = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.app_launcher);
            shareParams.setImageData(resource);
        } else {
            shareParams.setImageUrl(content.coverImageUrl);
        }
        Platform shareToPlatform = ShareSDK.getPlatform(platformName);
        // Only a completed share is reported to the server through shareWork; errors and cancels
        // are ignored without any message.
        shareToPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                shareWork();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        shareToPlatform.share(shareParams);
    }

    /**
     * 分享完成
     */
    public final void shareWork() {
        // The result of this request is ignored by both callbacks, and the local share counter is
        // not updated.
        OkGoUtil.get("https://main.example/api/comment/v1/commentService/shareWork/" + content.productId).execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
            }
        });
    }

    /**
     * 点赞
     */
    public final void animatePraise(ImageView praiseIcon) {
        if (content == null) {
            return;
        }
        // Picks the removal or the add animation from the current state, and the praise flag
        // passed to FrameAnimUtils matches that choice; the request is sent only after the
        // animation ends.
        boolean praise = false;
        if (content.isPraised) {
            praiseIcon.setBackgroundResource(R.drawable.svg_praised_animate_remove);
        } else {
            praise = true;
            praiseIcon.setBackgroundResource(R.drawable.svg_praised_animate);
        }
        FrameAnimUtils.startAnimation(praiseIcon, praise, new FrameAnimUtils.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                praiseWork();
            }
        });
    }

    /**
     * 点赞API
     */
    public final void praiseWork() {
        // The request body carries praisedUid, contentId, praiseType 1 and status 1 to praise or 0
        // to unpraise. A JSONException is only printed, and the request is still sent with
        // whatever fields were set.
        JSONObject object = new JSONObject();
        try {
            object.put("praisedUid", content.uid);
            object.put("contentId", content.productId);
            object.put("praiseType", 1);
            if (content.isPraised) {
                //取消点赞
                object.put("status", 0);
            } else {
                //点赞
                object.put("status", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkGoUtil.post("https://main.example/api/praise/v1/praiseService/praiseWork").upJson(object).execute(new JsonCallback<BaseResponse<ZanResultBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ZanResultBean>> response) {
                // The server's praiseStatus decides the new state, not the requested one, and the
                // local total moves by one. The label, however, shows the server's praiseTotal, so
                // with a local 5 and a server total of 6 after praising, content.praiseTotal
                // becomes 6 and the label reads 6.
                int status = response.body().data.praiseStatus;
                int praiseTotal = response.body().data.praiseTotal;
                if (status == 1) {
                    content.isPraised = true;
                    content.praiseTotal++;
                    praiseIcon.setBackgroundResource(R.drawable.svg_praised);
                } else {
                    content.isPraised = false;
                    content.praiseTotal--;
                    praiseIcon.setBackgroundResource(R.drawable.svg_praise);
                }
                // Broadcasts the new state and local total for this post to other screens, along
                // with imageMode and its inverse as 1 or 0.
                EventBus.getDefault().post(new MessageEvent("com.refresh_my_like", contentId, content.isPraised, content.praiseTotal, imageMode, !imageMode ? 1 : 0));

                if (praiseTotal == 0) {
                    praiseCountView.setText("点赞");
                } else {
                    praiseCountView.setText(praiseTotal + "");
                }
            }

            @Override
            public void onError(Response<BaseResponse<ZanResultBean>> response) {
                // On failure the animation drawable is replaced with the static icon for the
                // unchanged isPraised value, so the icon shows the server state again.
                if (content.isPraised) {
                    praiseIcon.setBackgroundResource(R.drawable.svg_praised);
                } else {
                    praiseIcon.setBackgroundResource(R.drawable.svg_praise);
                }
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    /**
     * 评论点击回调
     */
    public ContentCommentAdapter.OnReplyClickListener replyListener = new ContentCommentAdapter.OnReplyClickListener() {
        @Override
        public void onReplyClick(int position) {
            loadMoreComments(position);
        }
    };

    /**
     * 分页加载评论
     */
    public final void loadMoreComments(final int position) {
        // The page is advanced before the request and rolled back in onError, so a failed load
        // retries the same page next time.
        currentPage++;
        OkGoUtil.get("https://main.example/api/comment/v1/commentService/list/" + contentId).params("currentPage", currentPage).params("pageSize", 10).execute(new JsonCallback<BaseResponse<ListBean<List<CommentDetailBean>>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ListBean<List<CommentDetailBean>>>> response) {
                commentPage = response.body().data;
                // The tapped "more" row is removed and the new page is inserted at the same
                // position. For example, with 10 comments and "more" at index 10, page 2 goes in
                // at index 10, followed by a fresh "more" row if 2 is below pages.
                commentList.remove(position);
                if (commentPage.records != null) {
                    for (CommentDetailBean bean : commentPage.records) {
                        // Each comment's first reply is appended to its sub-comment list so that
                        // the adapter renders it from that list.
                        if (bean.firstSubComment != null) {
                            bean.subCommentList.add(bean.firstSubComment);
                        }
                    }
                    if (currentPage < commentPage.pages) {
                        CommentDetailBean bean = new CommentDetailBean();
                        bean.isMore = true;
                        commentPage.records.add(bean);
                    }
                    commentList.addAll(position, commentPage.records);
                }
                commentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<BaseResponse<ListBean<List<CommentDetailBean>>>> response) {
                currentPage--;
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    /**
     * 查询关注状态
     */
    public void loadFollowState() {
        // Server state 0 produces the same follow UI as after unfollowing, states 1 and 2 the
        // followed UI, and any other value leaves the views unchanged.
        OkGoUtil.get("https://main.example/api/customer/v1/userFans/" + content.uid).execute(new JsonCallback<BaseResponse<Integer>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Integer>> response) {
                int follow = response.body().data;
                switch (follow) {
                    case 0:
                        showContentDetailFollow(true);
                        break;
                    case 1:
                    case 2:
                        showContentDetailFollow(false);
                        break;
                }
            }

            @Override
            public void onError(Response<BaseResponse<Integer>> response) {
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    /**
     * 加载第一页评论
     */
    public final void loadComments() {
        OkGoUtil.get("https://main.example/api/comment/v1/commentService/list/" + contentId).params("currentPage", currentPage).params("pageSize", 10).execute(new JsonCallback<BaseResponse<ListBean<List<CommentDetailBean>>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ListBean<List<CommentDetailBean>>>> response) {
                // The list is cleared inside the callback rather than before the request, so the
                // old rows stay visible until page 1 arrives.
                if (currentPage == 1) {
                    commentList.clear();
                }
                commentPage = response.body().data;
                if (commentPage.records != null) {
                    for (CommentDetailBean bean : commentPage.records) {
                        if (bean.firstSubComment != null) {
                            bean.subCommentList.add(bean.firstSubComment);
                        }
                    }
                    commentList.addAll(commentPage.records);
                }
                // An empty result gets one no-data placeholder row. The "more" check follows, so
                // zero records with zero pages leaves only the placeholder.
                if (commentList.size() == 0) {
                    CommentDetailBean bean = new CommentDetailBean();
                    bean.isNoData = true;
                    commentList.add(bean);
                }
                if (currentPage < commentPage.pages) {
                    CommentDetailBean bean = new CommentDetailBean();
                    bean.isMore = true;
                    commentList.add(bean);
                }
                commentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<BaseResponse<ListBean<List<CommentDetailBean>>>> response) {
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    /**
     * 加载广告
     */
    public final void loadBannerAd() {
        // Requests the ad list with a fixed platform and slot code and uses only the first ad; a
        // failed request leaves the container at its layout visibility.
        OkGoUtil.get("https://ops.example/api/operate/customerSmall/advertService/bannerList").params("platform", "KAN_CHE_APP").params("code", "206").execute(new JsonCallback<BaseResponse<List<AdBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponse<List<AdBean>>> response) {
                if (response.body().data != null && response.body().data.size() != 0) {
                    adBean = response.body().data.get(0);
                    adContainer.setVisibility(View.VISIBLE);
                    GlideImageLoader.loadImage(mContext, adBean.imageUrl, adImage);
                    // An adTip value of 1 shows the ad label, and any other value hides it.
                    if (adBean.adTip == 1) {
                        adTipView.setVisibility(View.VISIBLE);
                    } else {
                        adTipView.setVisibility(View.GONE);
                    }
                } else {
                    adContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<BaseResponse<List<AdBean>>> response) {
            }
        });
    }

    /**
     * 加载不喜欢列表
     */
    public final void loadNoLikeList() {
        OkGoUtil.get("https://ops.example/api/operate/v1/rejectedAuther/disLike/list/" + contentId).execute(new JsonCallback<BaseResponse<NoLikeDetailBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<NoLikeDetailBean>> response) {
                // Hides the progress dialog shown by the block requests, which call this after
                // they succeed.
                ProgressDialogHelper.hideProgress();
                noLikeDetail = response.body().data;
                noLikeList.clear();
                // Null data leaves the list empty; the dialog is not rebuilt, and the share
                // sheet's empty-list check then keeps it from opening.
                if (noLikeDetail == null) {
                    return;
                }
                // The author entry is added first, so it sits at index 0 in the dialog ahead of
                // the topics.
                if (!TextUtils.isEmpty(noLikeDetail.autherId)) {
                    NoLikeBean noLikeBean = new NoLikeBean();
                    noLikeBean.autherId = noLikeDetail.autherId;
                    noLikeBean.authName = noLikeDetail.authName;
                    noLikeList.add(noLikeBean);
                }
                if (noLikeDetail.labelList != null) {
                    for (NoLikeTopicBean topicBean : noLikeDetail.labelList) {
                        NoLikeBean noLikeBean = new NoLikeBean();
                        noLikeBean.topic = topicBean.topic;
                        noLikeBean.topicId = topicBean.topicId;
                        noLikeList.add(noLikeBean);
                    }
                }
                setupNoLikeDialog();
            }

            @Override
            public void onError(Response<BaseResponse<NoLikeDetailBean>> response) {
                ProgressDialogHelper.hideProgress();
            }
        });
    }

    /**
     * 初始化分享弹窗
     */
    public final void setupShareDialog() {
        // Own posts get one of two share-sheet variants depending on whether the type is "IMAGE",
        // and other users' posts get a third. content.uid must be non-null here.
        if (content.uid.equals(mSp.getUserId())) {//自己
            if ("IMAGE".equals(content.type)) {
                shareDialog = new ShareSheetDialog(mContext, content.title, content.name, content.coverImageUrl, content.shareUrl, content.productId);
            } else {
                shareDialog = new ShareSheetDialog(mContext, content.title, content.name, content.coverImageUrl, content.shareUrl, content.productId, true, false);
            }
        } else {
            shareDialog = new ShareSheetDialog(mContext, content.title, content.name, content.coverImageUrl, content.shareUrl, content.productId, 1, false);
        }
        shareDialog.setExtraActionListener(new ShareSheetDialog.OnExtraActionListener() {
            @Override
            public void onExtraAction() {
                // The detail and dislike loads are asynchronous, so a tap before the list arrives,
                // or when it is empty, is ignored instead of opening an uncreated dialog.
                if (noLikeList.size() == 0) {
                    return;
                }
                noLikeDialog.show();
            }
        });
    }

    /**
     * 初始化不喜欢弹窗
     */
    public final void setupNoLikeDialog() {
        if (noLikeList.size() == 0) {
            return;
        }
        // The dialog receives this same list instance and reports the chosen index back through
        // onSelected.
        noLikeDialog = new NoLikeDialog(mContext, noLikeList, this);
    }

    /**
     * 初始化适配器
     */
    public final void initAdapters() {
        pictureAdapter = new PictureThumbAdapter(mContext, pictureList, this);
        // The thumbnail strip scrolls horizontally and reports taps to onItemSelected.
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        pictureRecycler.setLayoutManager(layoutManager);
        pictureRecycler.setAdapter(pictureAdapter);

        circleAdapter = new CircleImageAdapter(mContext, circleList);
        // Adds 8dp of top spacing between the circle image rows.
        TopSpaceDecoration circleDecoration = new TopSpaceDecoration(DensityUtil.dip2px(mContext, 8));
        circleRecyclerView.addItemDecoration(circleDecoration);
        circleRecyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        circleRecyclerView.setAdapter(circleAdapter);

        // Comments are laid out in a two-column staggered grid; scrollToTop relies on this manager
        // to return to the first item.
        staggeredLayoutManager = new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        commentAdapter = new ContentCommentAdapter(mContext, commentList, replyListener);
        BottomSpacingDecoration spaceDecoration = new BottomSpacingDecoration(DensityUtil.dip2px(mContext, 6));
        commentRecycler.addItemDecoration(spaceDecoration);
        commentRecycler.setLayoutManager(staggeredLayoutManager);
        commentRecycler.setAdapter(commentAdapter);
    }

    /**
     * 初始化适配器
     */
    public final void initTopicAdapter() {
        topicAdapter = new DetailTopicFlowAdapter(mContext, topicList);
        tagLayout.setAdapter(topicAdapter);
    }

    /**
     * 加载动态详情
     */
    public final void loadContentDetail(final boolean isRefresh) {
        ProgressDialogHelper.showProgress();
        GetRequest request;
        // imageMode only changes the path suffix; the device id is sent as deviceSn with either
        // request.
        if (imageMode) {
            request = OkGoUtil.get("https://main.example/api/client/v1/content/selectContentId/" + contentId + "/IMAGE");
        } else {
            request = OkGoUtil.get("https://main.example/api/client/v1/content/selectContentId/" + contentId + "/IMAGE_TEXT");
        }
        request.params("deviceSn", DeviceIdHelper.getDeviceId()).execute(new JsonCallback<BaseResponse<ContentBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ContentBean>> response) {
                ProgressDialogHelper.hideProgress();
                content = response.body().data;
                // The owner uid is handed to the comment adapter only on the first load and not on
                // refreshes triggered by events.
                if (!isRefresh) {
                    commentAdapter.setOwnerUid(content.uid);
                }
                // Each load rebuilds the share sheet and refetches the dislike list, so both
                // reflect the latest detail.
                setupShareDialog();
                loadNoLikeList();
                // For the user's own post, the follow views are hidden and the click total is
                // passed along; for others, the follow state is fetched and hideNum is called.
                if (mSp.getUserId().equals(content.uid)) {//自己
                    hideContentDetailFollow(content.clickTotal);
                } else {
                    loadFollowState();
                    hideNum();
                }
                showContentDetail(content.name, content.portraitUrl, content.isAuth, content.uid);
                if (TextUtils.isEmpty(content.title)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(content.title);
                }
                if (TextUtils.isEmpty(content.content)) {
                    contentView.setVisibility(View.GONE);
                } else {
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setText(content.content);
                }
                timeView.setText(content.time);
                if (TextUtils.isEmpty(content.releasePlace)) {
                    placeIcon.setVisibility(View.INVISIBLE);
                    placeView.setVisibility(View.INVISIBLE);
                } else {
                    placeIcon.setVisibility(View.VISIBLE);
                    placeView.setVisibility(View.VISIBLE);
                    placeView.setText(content.releasePlace);
                }
                if (content.isPraised) {
                    praiseIcon.setBackgroundResource(R.drawable.svg_praised);
                } else {
                    praiseIcon.setBackgroundResource(R.drawable.svg_praise);
                }
                // A zero count shows its plain label ("share", "like" or "comment"), and any other
                // count is shown formatted.
                shareCountView.setText(content.shareTotal == 0 ? "分享" : PriceFormatter.formatPrice(content.shareTotal));
                praiseCountView.setText(content.praiseTotal == 0 ? "点赞" : PriceFormatter.formatPrice(content.praiseTotal));
                commentCountView.setText(content.commentTotal == 0 ? "评论" : PriceFormatter.formatPrice(content.commentTotal));
                pictureList.clear();
                topicList.clear();
                // An image post without a picture list falls through to the else branch, just like
                // image-text posts, and gets a single entry built from the image-text URLs.
                if (imageMode && content.releasePictureList != null) {
                    pictureList.addAll(content.releasePictureList);
                } else {
                    ReleasePictureBean bean = new ReleasePictureBean();
                    bean.originalPictureUrl = content.imageTextUrl;
                    bean.thumbnailUrl = content.imageTextThumbnailUrl;
                    pictureList.add(bean);
                }
                // A new banner adapter is set on every load and observes the activity lifecycle,
                // and the thumbnail highlight is reset to the first picture.
                banner.setAdapter(new PictureBannerAdapter(mContext, pictureList)).addBannerLifecycleObserver(ContentDetailActivity.this);
                pictureAdapter.setSelectedPosition(0);
                // The topic adapter is notified only when the post has topics.
                if (content.releaseTopic != null) {
                    topicList.addAll(content.releaseTopic);
                    topicAdapter.notifyDataChanged();
                }
                // Records a page view for this post.
                addPageView(content.productId, content.title);
            }

            @Override
            public void onError(Response<BaseResponse<ContentBean>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
                // Only the exact "deleted by author" message closes the screen after a toast;
                // every other error is just reported.
                if ("该作品已被作者删除".equals(response.getException().getMessage())) {
                    ToastUtils.showShort("抱歉，该作品已被作者删除");
                    finish();
                }
            }
        });
    }

    /**
     * 拒绝标签
     */
    public final void rejectLabel(final NoLikeBean bean) {
        // Sends labelId and label from the chosen topic entry; on success the dislike list is
        // reloaded so the blocked topic drops out.
        JSONObject object = new JSONObject();
        try {
            object.put("labelId", bean.topicId);
            object.put("label", bean.topic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogHelper.showProgress();
        OkGoUtil.post("https://ops.example/api/operate/v1/rejectedLabel").upJson(object).execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                ToastUtils.showShort("已屏蔽" + bean.topic);
                loadNoLikeList();
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    /**
     * 拒绝作者
     */
    public final void rejectAuther(final NoLikeBean bean) {
        // Sends the author id together with the current post id; on success the dislike list is
        // reloaded.
        JSONObject object = new JSONObject();
        try {
            object.put("autherId", bean.autherId);
            object.put("contentId", contentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogHelper.showProgress();
        OkGoUtil.post("https://ops.example/api/operate/v1/rejectedAuther").upJson(object).execute(new JsonCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                ToastUtils.showShort("已屏蔽" + bean.authName);
                loadNoLikeList();
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                ProgressDialogHelper.hideProgress();
                ErrorBackUtil.onErrorMsg(response);
            }
        });
    }

    public final void initData() {
        Intent intent = getIntent();
        // A VIEW intent reads the "id" query parameter and leaves imageMode false, so deep links
        // always load the IMAGE_TEXT path; a VIEW intent without data leaves contentId null.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                contentId = uri.getQueryParameter("id");
            }
        } else {
            contentId = getIntent().getStringExtra("releaseId");
            // Normal launches read the "releaseId" and "isImage" extras, with isImage defaulting
            // to false.
            imageMode = getIntent().getBooleanExtra("isImage", false);
        }
    }

    public final void initListener() {
        setOnClickListener(backToTopLayout);
        setOnClickListener(wechatLayout);
        setOnClickListener(momentsLayout);
        setOnClickListener(adContainer);
        setOnClickListener(commentLayout);
        setOnClickListener(shareLayout);
        setOnClickListener(praiseLayout);
        tagLayout.setOnTagClickListener(this);
        // Pull-to-refresh and load-more are both switched off; the listener is registered, but
        // with load-more disabled it has nothing to act on.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this);
        // Connects banner page changes to onPageSelected, which completes the two-way sync with
        // the thumbnail strip.
        banner.addOnPageChangeListener(this);
    }

    public final void initView() {
        // Must run after setContentView and before initListener and initAdapters, which use these
        // fields.
        appBarLayout = findViewById(R.id.appBarLayout);
        headerLayout = findViewById(R.id.headerLayout);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        banner = findViewById(R.id.banner);
        titleView = findViewById(R.id.titleView);
        contentView = findViewById(R.id.contentView);
        timeView = findViewById(R.id.timeView);
        placeIcon = findViewById(R.id.placeIcon);
        placeView = findViewById(R.id.placeView);
        wechatLayout = findViewById(R.id.wechatLayout);
        momentsLayout = findViewById(R.id.momentsLayout);
        circleRecyclerView = findViewById(R.id.circleRecyclerView);
        adContainer = findViewById(R.id.adContainer);
        adImage = findViewById(R.id.adImage);
        adTipView = findViewById(R.id.adTipView);
        shareLayout = findViewById(R.id.shareLayout);
        shareCountView = findViewById(R.id.shareCountView);
        praiseLayout = findViewById(R.id.praiseLayout);
        praiseIcon = findViewById(R.id.praiseIcon);
        praiseCountView = findViewById(R.id.praiseCountView);
        backToTopLayout = findViewById(R.id.backToTopLayout);
        commentCountView = findViewById(R.id.commentCountView);
        commentLayout = findViewById(R.id.commentLayout);
        pictureRecycler = findViewById(R.id.pictureRecycler);
        tagLayout = findViewById(R.id.tagLayout);
        commentRecycler = findViewById(R.id.commentRecycler);
        refreshLayout = findViewById(R.id.refreshLayout);
    }
}
