/*
 * Shows four push-notification switches (fans, comments, system messages and private messages) and
 * keeps each one in step with the server. onCreate finds the switches, attaches their listeners,
 * and then loadNoticeSettings GETs the stored flags and sets each switch. Each listener returns
 * early unless the switch is being pressed, so the setChecked calls made by the load do not send
 * requests back. A user toggle PUTs the new value, appended to the request path, and every request
 * shows the shared progress dialog and hides it in both callbacks.
 */
package com.rendadex.zero.business.setting;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;

import com.lzy.okgo.model.Response;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import com.rendadex.zero.entity.NoticeBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import com.rendadex.zero.view.CustomBar;

import app.dialog.ProgressDialogHelper;

/**
 * @Description: 消息推送设置
 */
public class MsgNoticeActivity extends BaseAppCompatActivity {
    /**
     * These are filled by initView, and they must be set before initListener attaches listeners
     * and before the load callback sets them.
     */
    private SwitchCompat fansSwitch;
    private SwitchCompat commentSwitch;
    private SwitchCompat systemSwitch;
    private SwitchCompat privateSwitch;

    /**
     * 粉丝推送开关
     */
    private CompoundButton.OnCheckedChangeListener fansListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            //只响应用户点击，忽略代码中setChecked触发的回调
            if (!buttonView.isPressed()) {
                return;
            }
            // A pressed toggle sends its new state immediately. For example, switching fans off
            // calls setFansPush(false), which ends the path with "false".
            setFansPush(isChecked);
        }
    };

    /**
     * 评论推送开关
     */
    private CompoundButton.OnCheckedChangeListener commentListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            //只响应用户点击，忽略代码中setChecked触发的回调
            if (!buttonView.isPressed()) {
                return;
            }
            // Same flow as the fans switch, using the comment setter.
            setCommentPush(isChecked);
        }
    };

    /**
     * 系统消息推送开关
     */
    private CompoundButton.OnCheckedChangeListener systemListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            //只响应用户点击，忽略代码中setChecked触发的回调
            if (!buttonView.isPressed()) {
                return;
            }
            // Same flow, sending the system-message state.
            setSystemPush(isChecked);
        }
    };

    /**
     * 私信消息推送开关
     */
    private CompoundButton.OnCheckedChangeListener privateListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            //只响应用户点击，忽略代码中setChecked触发的回调
            if (!buttonView.isPressed()) {
                return;
            }
            // Same flow, sending the private-message state.
            setPrivatePush(isChecked);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493000);
        initView();
        initListener();
        // Listeners are already attached when the load finishes, which is why each one needs its
        // pressed check to ignore the setChecked calls made by the load.
        loadNoticeSettings();
    }

    @Override
    public void setCustomToolbar(CustomBar toolbar, ActionBar actionBar) {
        toolbar.setTitleName("消息推送");
    }

    private void initListener() {
        fansSwitch.setOnCheckedChangeListener(fansListener);
        commentSwitch.setOnCheckedChangeListener(commentListener);
        systemSwitch.setOnCheckedChangeListener(systemListener);
        privateSwitch.setOnCheckedChangeListener(privateListener);
    }

    private void initView() {
        fansSwitch = findViewById(R.id.sc_fans);
        commentSwitch = findViewById(R.id.sc_comment);
        systemSwitch = findViewById(R.id.sc_system);
        privateSwitch = findViewById(R.id.sc_private);
    }

    /**
     * 设置评论推送
     */
    private void setCommentPush(boolean isPush) {
        // The dialog stays up until one of the two callbacks runs.
        ProgressDialogHelper.showProgress();
        // Concatenating the boolean appends the text "true" or "false" to the path, and no request
        // body is sent.
        OkGoUtil.<BaseResponse<String>>put("https://app.example/api/notify/v1/userMsgPush/comment/" + isPush)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        // Success only hides the dialog, because the switch already shows the
                        // state the user chose.
                        ProgressDialogHelper.hideProgress();
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        // The error is reported through ErrorBackUtil, and the switch is left
                        // where the user moved it.
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    /**
     * 设置粉丝推送
     */
    private void setFansPush(boolean isPush) {
        ProgressDialogHelper.showProgress();
        // The same pattern as setCommentPush, differing only in the path segment.
        OkGoUtil.<BaseResponse<String>>put("https://app.example/api/notify/v1/userMsgPush/fans/" + isPush)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    /**
     * 设置系统消息推送
     */
    private void setSystemPush(boolean push) {
        ProgressDialogHelper.showProgress();
        // The same pattern, for system messages.
        OkGoUtil.<BaseResponse<String>>put("https://app.example/api/notify/v2/userMsgPush/system/" + push)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    /**
     * 设置私信推送
     */
    private void setPrivatePush(boolean push) {
        ProgressDialogHelper.showProgress();
        // The same pattern, for private messages.
        OkGoUtil.<BaseResponse<String>>put("https://app.example/api/notify/v2/userMsgPush/private/" + push)
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                    }

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

    /**
     * 获取推送设置
     */
    private void loadNoticeSettings() {
        // This runs once, from onCreate. Until it returns, the switches show whatever state the
        // layout gives them.
        ProgressDialogHelper.showProgress();
        OkGoUtil.<BaseResponse<NoticeBean>>get("https://app.example/api/notify/v1/userMsgPush")
                .execute(new JsonCallback<BaseResponse<NoticeBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<NoticeBean>> response) {
                        ProgressDialogHelper.hideProgress();
                        // The response data holds one boolean per switch, and each flag is copied
                        // straight into its switch.
                        NoticeBean bean = response.body().data;
                        // setChecked here does fire the listeners, but no press is in progress, so
                        // they return without sending a PUT.
                        if (bean.pushComment) {
                            commentSwitch.setChecked(true);
                        } else {
                            commentSwitch.setChecked(false);
                        }
                        if (bean.pushFans) {
                            fansSwitch.setChecked(true);
                        } else {
                            fansSwitch.setChecked(false);
                        }
                        if (bean.pushSysMessage) {
                            systemSwitch.setChecked(true);
                        } else {
                            systemSwitch.setChecked(false);
                        }
                        if (bean.pushPrivateMessage) {
                            privateSwitch.setChecked(true);
                        } else {
                            privateSwitch.setChecked(false);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<NoticeBean>> response) {
                        ProgressDialogHelper.hideProgress();
                        // On failure the switches keep their layout state, and the error is shown
                        // through ErrorBackUtil.
                        ErrorBackUtil.onErrorMsg(response);
                    }
                });
    }

}
