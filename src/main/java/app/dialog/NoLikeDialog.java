/*
 * Shows a list of dislike options at the bottom of the screen, built from the given NoLikeBean
 * list. It reports the tapped row's position to the caller's listener, then closes. Tapping
 * outside or on the cancel view closes it without a callback.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.NoLikeBean;
import com.rendadex.zero.view.DisplayCompleteListView;

import java.util.List;

/**
 * 不喜欢弹窗
 */
public class NoLikeDialog extends Dialog {
    public Context context;
    public LinearLayout cancelLayout;
    public DisplayCompleteListView listView;
    /**
     * Passed straight to NoLikeAdapter, so the position reported to the listener indexes this same
     * list.
     */
    public List<NoLikeBean> noLikeList;
    public NoLikeAdapter adapter;
    public OnItemSelectedListener listener;

    public NoLikeDialog(Context context, List<NoLikeBean> noLikeList, OnItemSelectedListener listener) {
        super(context, R.style.dialog_custom);
        this.noLikeList = noLikeList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void show() {
        // Unlike the other dialogs in this package, a touch outside closes this one.
        setCanceledOnTouchOutside(true);
        super.show();
        setBottomWindow();
    }

    /**
     * 设置弹窗显示在屏幕底部
     */
    public final void setBottomWindow() {
        //让弹窗显示在底部
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views, adapter and listeners are set up here, so they exist only once the dialog has
        // been shown for the first time.
        setContentView(R.layout.dialog_no_like);

        cancelLayout = (LinearLayout) findViewById(R.id.ll_no_like_cancel);
        listView = (DisplayCompleteListView) findViewById(R.id.lv_no_like);

        adapter = new NoLikeAdapter(context, noLikeList);
        listView.setAdapter(adapter);

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is called without a null check, so a non-null listener is required.
                // dismiss runs after the callback.
                listener.onSelected(position);
                dismiss();
            }
        });
    }

    /**
     * Receives the adapter position of the tapped option.
     */
    public interface OnItemSelectedListener {
        void onSelected(int position);
    }
}
