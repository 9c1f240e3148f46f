/*
 * Screen for writing a short text post with a cover image picked from a server-supplied list,
 * either as a new post or, when started with an "editId" extra, as an update to an existing one.
 * onCreate reads the extra, binds views and then loads the image list. When the list arrives, the
 * first image becomes the default cover. In edit mode the existing post is then fetched, and its
 * text and matching cover replace those defaults; this chaining ensures imageUrls is filled before
 * the saved cover is looked up. The submit button sends a create request when editId is empty and
 * an update request otherwise, and both close the screen on success.
 */
package com.rendadex.zero.business.release;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.rendadex.zero.R;
import com.rendadex.zero.base.BaseAppCompatActivity;
import app.dialog.ProgressDialogHelper;
import com.rendadex.zero.entity.EditDetailBean;
import com.rendadex.zero.net.BaseResponse;
import com.rendadex.zero.net.ErrorBackUtil;
import com.rendadex.zero.net.JsonCallback;
import com.rendadex.zero.net.OkGoUtil;
import app.util.GlideImageLoader;
import app.ui.adapter.ImageChoiceAdapter;
import com.rendadex.zero.utils.MyLinearLayoutManager;
import com.rendadex.zero.utils.TextFilter;
import com.rendadex.zero.view.CustomBar;

import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布文字内容
 */

public class ReleaseTextActivity extends BaseAppCompatActivity implements ImageChoiceAdapter.OnChoiceClickListener, TextWatcher {

    /**
     * View references bound in initView.
     */
    public LinearLayout backLayout;
    public EditText contentEditText;
    public TextView wordCountView, submitButton;
    public RecyclerView imageRecycler;
    public ImageView coverImage;
    public ImageChoiceAdapter imageAdapter;
    /**
     * The same list instance is handed to the adapter, so it is refilled in place with clear and
     * addAll rather than replaced.
     */
    public List<String> imageUrls = new ArrayList<>();
    /**
     * Null until an image is selected; sent as the "imageTextUrl" field of both requests.
     */
    public String coverImageUrl;
    /**
     * Null or empty means a new post is being created; otherwise it is the id of the post being
     * edited.
     */
    public String editId;

    @Override
    public void onItemSelected(int position) {
        // position indexes imageUrls, which the adapter shows in the same order; the chosen URL
        // becomes the cover and is loaded into the preview.
        coverImageUrl = imageUrls.get(position);
        GlideImageLoader.loadImage(mContext, coverImageUrl, coverImage);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public final void initData() {
        // Read first in onCreate so that the image-list callback can already tell whether to fetch
        // the post being edited.
        editId = getIntent().getStringExtra("editId");
    }

    public final void initListener() {
        setOnClickListener(backLayout);
        setOnClickListener(submitButton);
        // The watcher is this activity, so each edit calls onTextChanged and refreshes the
        // counter.
        contentEditText.addTextChangedListener(this);
    }

    public final void initView() {
        coverImage = findViewById(R.id.coverImage);
        backLayout = findViewById(R.id.backLayout);
        submitButton = findViewById(R.id.submitButton);
        contentEditText = findViewById(R.id.contentEditText);
        wordCountView = findViewById(R.id.wordCountView);
        imageRecycler = findViewById(R.id.imageRecycler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.backLayout:
                finish();
                break;

            case R.id.submitButton:
                // Create and update share the same validation and title rule; they differ in HTTP
                // method, endpoint and the extra productId and type fields.
                if (TextUtils.isEmpty(editId)) {
                    submit();
                } else {
                    publishTextUpdate();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_text);
        initData();
        initView();
        initListener();
        // The adapter is set up before the fetch so the response callback can notify it.
        setupImageRecycler();
        fetchImageConfiguration();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(contentEditText.getText())) {
            // The counter shows the current length over 30, for example "12/30" for 12 characters;
            // an empty field shows "0/30".
            wordCountView.setText(contentEditText.getText().length() + "/30");
        } else {
            wordCountView.setText("0/30");
        }
    }

    public final void setupImageRecycler() {
        imageAdapter = new ImageChoiceAdapter(mContext, imageUrls, this);
        imageRecycler.setLayoutManager(new MyLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        imageRecycler.setAdapter(imageAdapter);
    }

    public final void submit() {
        // The text goes through TextFilter first; if nothing is left, a toast is shown and no
        // request is sent.
        String contentText = TextFilter.filter(contentEditText.getText().toString());
        if (TextUtils.isEmpty(contentText)) {
            ToastUtils.showShort("请输入发布内容");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // The title is the first 10 characters plus "..." for longer text, so a 15-character
            // text gives a 13-character title; text of 10 characters or fewer is used unchanged.
            if (contentText.length() > 10) {
                object.put("title", contentText.substring(0, 10) + "...");
            } else {
                object.put("title", contentText);
            }
            object.put("content", contentText);
            object.put("imageTextUrl", coverImageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogHelper.showProgress();
        OkGoUtil.post("https://api.service.example/api/content/v1/defaultImage/image/imageText")
                .upJson(object)
                .execute(new JsonCallback<BaseResponse<String>>() {

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ToastUtils.showShort("发布成功");
                        // The screen closes only after the server confirms; on error it stays open
                        // with the text kept, so the user can retry.
                        finish();
                    }
                });
    }

    public final void publishTextUpdate() {
        String contentText = TextFilter.filter(contentEditText.getText().toString());
        if (TextUtils.isEmpty(contentText)) {
            ToastUtils.showShort("请输入发布内容");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // productId identifies the post being edited by editId, and type marks it as
            // image-text.
            object.put("productId", editId);
            if (contentText.length() > 10) {
                object.put("title", contentText.substring(0, 10) + "...");
            } else {
                object.put("title", contentText);
            }
            object.put("content", contentText);
            object.put("imageTextUrl", coverImageUrl);
            object.put("type", "IMAGE_TEXT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ProgressDialogHelper.showProgress();
        // Same payload as submit plus the two extra fields, sent with PUT to the update endpoint.
        OkGoUtil.put("https://api.service.example/api/content/v1/content/update/textImageVideo")
                .upJson(object)
                .execute(new JsonCallback<BaseResponse<String>>() {

                    @Override
                    public void onError(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        ProgressDialogHelper.hideProgress();
                        ToastUtils.showShort("发布成功");
                        finish();
                    }
                });
    }

    @Override
    public void setCustomToolbar(CustomBar customBar, ActionBar actionBar) {
        actionBar.hide();
    }

    public final void fetchImageConfiguration() {
        ProgressDialogHelper.showProgress();
        OkGoUtil.get("https://api.service.example/api/mobile/v1/content/image/configuration")
                .execute(new JsonCallback<BaseResponse<List<String>>>() {

                    @Override
                    public void onError(Response<BaseResponse<List<String>>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<List<String>>> response) {
                        ProgressDialogHelper.hideProgress();
                        // A null data field leaves the list untouched and also skips fetching the
                        // edit detail.
                        if (response.body().data != null) {
                            imageUrls.clear();
                            imageUrls.addAll(response.body().data);
                            imageAdapter.notifyDataSetChanged();
                            // The first image becomes the default cover; an empty list leaves
                            // coverImageUrl unset.
                            if (!imageUrls.isEmpty()) {
                                onItemSelected(0);
                            }
                            // The edit detail is fetched only at this point, so the saved cover is
                            // matched against a loaded list.
                            if (!TextUtils.isEmpty(editId)) {
                                fetchEditDetail();
                            }
                        }
                    }
                });
    }

    public final void fetchEditDetail() {
        ProgressDialogHelper.showProgress();
        // editId is appended to the path to name the post to load.
        OkGoUtil.get("https://api.service.example/api/content/v1/content/update/imageVideo/" + editId)
                .execute(new JsonCallback<BaseResponse<EditDetailBean>>() {

                    @Override
                    public void onError(Response<BaseResponse<EditDetailBean>> response) {
                        ProgressDialogHelper.hideProgress();
                        ErrorBackUtil.onErrorMsg(response);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<EditDetailBean>> response) {
                        ProgressDialogHelper.hideProgress();
                        EditDetailBean bean = response.body().data;
                        // Setting the text fires onTextChanged, so the counter matches the loaded
                        // content.
                        contentEditText.setText(bean.content);
                        // Each entry equal to the saved cover is marked selected in the adapter
                        // and made the cover. The loop does not stop at the first match, so with
                        // duplicate URLs the last one stays selected. If nothing matches, the
                        // default first image remains the cover.
                        for (int i = 0; i < imageUrls.size(); i++) {
                            if (bean.coverImageUrl.equals(imageUrls.get(i))) {
                                imageAdapter.setSelectedPosition(i);
                                onItemSelected(i);
                            }
                        }
                    }
                });
    }
}
