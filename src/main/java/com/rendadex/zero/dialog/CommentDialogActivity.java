/*
 * Shows a comment box that sits just above the soft keyboard and can grow to full screen, then
 * posts the comment as JSON. onCreate runs initData, initView, initListener and focusInput in that
 * order: intent extras become fields, views are looked up, click, text and layout listeners are
 * attached to those views, and the edit box takes focus. A global layout listener keeps the
 * panel's bottom margin equal to the measured keyboard height until expandPanel sets expanded,
 * after which the margin is held at 0. A successful send posts a CommentEvent on EventBus and
 * closes the screen.
 */
package com.rendadex.zero.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.blankj.utilcode.util.ToastUtils;
import com.velrorio.pay.R;
import com.rendadex.zero.app.ZeroAppliction;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.CommentEvent;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.view.CustomBar;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import com.lzy.okgo.model.Response;
import app.dialog.ProgressDialogHelper;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentDialogActivity extends BaseAppCompatActivity implements  TextWatcher {

    public FrameLayout maskLayout;
    //输入框部分
    public RelativeLayout inputBar;
    public LinearLayout closeArea;

    public TextView sendButton;
    //展开的部分
    public LinearLayout commentPanel;
    public EditText commentEdit;
    public ImageView expandIcon;

    public TextView wordCountText;

    public TextView wordCountLabel;

    public TextView submitText;


    /**
     * Pixel gap between the screen height and the visible window frame, recomputed by
     * updateBottomMargin on every layout pass.
     */
    public int keyboardHeight;

    /**
     * Set to true when the expand animation starts; nothing in this class sets it back, so once
     * expanded the panel no longer follows the keyboard.
     */
    public boolean expanded;

    //参数
    public String contentId;
    /**
     * Read with a default of 0; only the value 1 makes submit also send masterId, upperId and
     * upperUserId.
     */
    public int commentType;
    public String masterId;
    public String upperId;
    public String upperUserId;



    /**
     * Copies intent extras into fields; a string extra that is missing stays null.
     */
    public final void initData() {
        contentId = getIntent().getStringExtra("contentId");
        commentType = getIntent().getIntExtra("commentType",0);
        masterId = getIntent().getStringExtra("masterId");
        upperId = getIntent().getStringExtra("upperId");
        upperUserId = getIntent().getStringExtra("upperUserId");
    }

    /**
     * Needs initView to have run first, since every listener is attached to a view it looked up.
     */
    public final void initListener() {
        setOnClickListener(maskLayout);
        setOnClickListener(closeArea);
        setOnClickListener(sendButton);
        setOnClickListener(commentPanel);
        setOnClickListener(submitText);
        setOnClickListener(expandIcon);

        commentEdit.addTextChangedListener(this);

        //监听键盘高度
        commentEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Fires on each layout of the view tree, including the passes caused by the keyboard
            // opening or closing, so the panel margin tracks the keyboard.
            @Override
            public void onGlobalLayout() {

                //计算键盘的高度
                updateBottomMargin();
            }
        });
    }


    /**
     * commentPanel must sit inside a LinearLayout, because updateBottomMargin casts its layout
     * params to LinearLayout.LayoutParams.
     */
    public final void initView() {

        maskLayout = findViewById(R.id.maskLayout);
        //输入框部分
        inputBar = findViewById(R.id.inputBar);
        closeArea = findViewById(R.id.closeArea);
        sendButton = findViewById(R.id.sendButton);
        //展开的部分
        commentPanel = findViewById(R.id.commentPanel);
        commentEdit = findViewById(R.id.commentEditText);
        expandIcon = findViewById(R.id.expandIcon);

        wordCountText = findViewById(R.id.wordCountText);

        wordCountLabel = findViewById(R.id.wordCountLabel);

        submitText = findViewById(R.id.submitText);

    }


    /**
     * The mask and close area finish the activity, the expand icon grows the panel, and both send
     * controls submit. commentPanel is registered but has no case, so a click on it is consumed
     * and does nothing.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.maskLayout:
            case R.id.closeArea:
                //关闭
                finish();
                break;
            case R.id.expandIcon:
                expandPanel();
                break;
            case R.id.sendButton:
            case R.id.submitText:
                submit();
                break;
        }
    }

    /**
     * The order matters: fields and views must exist before listeners are attached and focus is
     * requested.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment_dialog_layout);

        initData();

        initView();

        initListener();

        focusInput();

    }

    //评论框文字改变
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Reads the edit box rather than s and writes the same count to both counters, so typing
     * "hello" shows 5/200 in each; an empty box shows 0/200.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (!TextUtils.isEmpty(commentEdit.getText())) {

            wordCountText.setText(commentEdit.getText().length() + "/" + 200);
            wordCountLabel.setText(commentEdit.getText().length() + "/" + 200);
        } else {
            wordCountText.setText("0" + "/" + 200);
            wordCountLabel.setText("0" + "/" + 200);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 展开评论框 全屏显示
     */
    public final void expandPanel() {

        //底部布局恢复为书全屏
        int  startHeight = this.commentPanel.getHeight();
        Log.e("hhh","===="+getActionBarSize());
        // Animates the panel height from its current value up to ZeroAppliction.screenHeight over
        // 500 ms, e.g. from 600 px up to 2340 px.
        ValueAnimator va = ValueAnimator.ofInt(startHeight,ZeroAppliction.screenHeight).setDuration(500);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Log.d("hhh", ((int) animation.getAnimatedValue()) + "");
                // Writes each frame's value into the layout params and requests layout, since
                // changing the params object alone does not re-measure the view.
                commentPanel.getLayoutParams().height = (int) (animation.getAnimatedValue());
                commentPanel.requestLayout();
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            // Switches to the expanded look when the animation begins: the small submit text,
            // expand icon and its counter are hidden, and the other counter and the input bar are
            // shown. Hiding expandIcon also prevents a second expand.
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                submitText.setVisibility(View.GONE);
                expandIcon.setVisibility(View.GONE);
                wordCountText.setVisibility(View.GONE);
                wordCountLabel.setVisibility(View.VISIBLE);
                inputBar.setVisibility(View.VISIBLE);
                commentEdit.setBackgroundResource(R.color.white);

                // From the next layout pass on, updateBottomMargin sets the bottom margin to 0
                // instead of the keyboard height.
                expanded = true;

            }
        });
        va.start();
    }



    /**
     * Reads the theme's actionBarSize attribute as a pixel dimension, or 0 if the theme does not
     * define it.
     */
    public final float getActionBarSize() {
        TypedArray array = obtainStyledAttributes(new int[] {
                android.R.attr.actionBarSize
        });
        float actionBarSize = array.getDimension(0, 0);
        return actionBarSize;
    }

    /**
     * Hides the toolbar handed in by the base class, so the screen shows only the comment UI.
     */
    @Override
    public void setCustomToolbar(CustomBar mToolbar, ActionBar mActionBar) {
        mToolbar.setVisibility(View.GONE);
    }


    /**
     * 提交评论
     */
    public final void submit() {

        // The text is trimmed, so a comment of only spaces counts as empty and is rejected with a
        // toast.
        String content = commentEdit.getText().toString().trim();


        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入评论内容");
            return;
        }

        final JSONObject jsonObject = new JSONObject();

        // A JSONException is only printed, so the request still goes out with whatever keys were
        // already put.
        try {
            jsonObject.put("contentId", contentId);
            jsonObject.put("commentType", commentType);
            jsonObject.put("detail", content);
            // Only commentType 1 adds masterId, upperId and upperUserId; any other type sends just
            // contentId, commentType and detail.
            if (commentType == 1){
                jsonObject.put("masterId", masterId);
                jsonObject.put("upperId", upperId);
                jsonObject.put("upperUserId", upperUserId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The progress dialog is hidden in both callbacks, so it is cleared whether the request
        // succeeds or fails.
        ProgressDialogHelper.showProgress();

        OkGoUtil.post("https://api.example/api/comment/v1/commentService")
                .upJson(jsonObject)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();

                        // Subscribers to CommentEvent hear about the new comment before this
                        // screen finishes.
                        EventBus.getDefault().post(new CommentEvent("com.comment_call_back"));

                        finish();

                    }
                });



    }

    /**
     * The edit box is also made focusable in touch mode, because requestFocus does nothing on a
     * view that cannot take focus in the current mode.
     */
    public final void focusInput() {
        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);

        commentEdit.requestFocus();
    }

    /**
     * Screen height minus the visible frame height is taken as the keyboard height. For example,
     * 2340 - 1500 = 840, which is above 200, so while the panel is not expanded the margin becomes
     * 840 and lifts the panel over the keyboard. A gap of 200 or less, or an expanded panel, gives
     * a margin of 0.
     */
    public final void updateBottomMargin() {
        //键盘高度
        Rect r = new Rect();

        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        //键盘高度
        keyboardHeight = ScreenUtil.getScreenHeight(mContext) - r.height();

        if (!expanded && keyboardHeight > 200) {

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) commentPanel.getLayoutParams();
            // Returning when the margin already matches prevents a loop, because setLayoutParams
            // requests another layout, which fires this listener again.
            if (lp.bottomMargin == keyboardHeight) return;
            lp.bottomMargin = keyboardHeight;
            commentPanel.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) commentPanel.getLayoutParams();
            // The same guard applies here, so the reset to 0 happens once and does not trigger
            // repeated layouts.
            if (lp.bottomMargin == 0) return;
            lp.bottomMargin = 0;
            commentPanel.setLayoutParams(lp);
        }
    }
}
