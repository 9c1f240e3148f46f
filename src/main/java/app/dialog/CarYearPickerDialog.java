/*
 * Shows a dialog anchored to the bottom that lists the given year beans. Tapping a row passes the
 * year to the caller's listener and closes the dialog; the cancel button only closes it. The list
 * and adapter are built in onCreate, and the window is sized after show.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.rendadex.zero.R;
import com.rendadex.zero.entity.CarGoodsListYearsBean;
import com.rendadex.zero.utils.MyLinearLayoutManager;

import java.util.List;

public class CarYearPickerDialog extends Dialog implements YearAdapter.OnYearClickListener {
    public RecyclerView yearList;
    public Button cancelButton;
    public YearAdapter yearAdapter;
    public OnYearSelectedListener listener;
    public Context context;
    public List<CarGoodsListYearsBean> years;

    public CarYearPickerDialog(Context ctx, List<CarGoodsListYearsBean> list, OnYearSelectedListener l) {
        super(ctx, R.style.showDialog);
        this.years = list;
        this.context = ctx;
        this.listener = l;
    }

    @Override
    public void onYearSelected(int year) {
        // The listener runs before dismiss, so the caller gets the year while the dialog is still
        // showing; a null listener throws here.
        this.listener.onYearSelected(year);
        this.dismiss();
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
        // Full width, wrap-content height and bottom gravity lay the dialog out as a strip along
        // the lower edge of the screen.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置对话框高度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置对话框宽度
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp); //设置生效
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_brand);

        this.yearList = (RecyclerView) findViewById(R.id.rv_brand_list);
        this.cancelButton = (Button) findViewById(R.id.btn_brand_cancel);

        // The adapter gets this dialog as its click callback, so a row tap arrives in
        // onYearSelected.
        this.yearAdapter = new YearAdapter(this.context, this.years, this);
        this.yearList.setLayoutManager(new MyLinearLayoutManager(this.context));
        this.yearList.setAdapter(this.yearAdapter);

        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnYearSelectedListener {
        void onYearSelected(int year);
    }

    @Override
    public void show() {
        setCanceledOnTouchOutside(true);//Dialog之外任何地方都执行关闭操作
        super.show();
        // The attributes are applied after super.show(), so this size and gravity replace what the
        // window had when it was shown.
        applyWindowParams();
    }
}
