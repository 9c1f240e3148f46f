/*
 * Offers reminder options. The every day, once and weekly rows open ReminderActivity with a type
 * extra of 0, 1 or 2 and leave this dialog open. The set row stores isReminder as true, notifies
 * the listener and closes. The close row swaps this dialog for ReminderConfirmDialog with the same
 * listener. Back presses and outside touches do not close it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.live.label.LabelSelectionListener;
import app.util.PrefsManager;

import com.rendadex.zero.R;
import com.rendadex.zero.business.setting.ReminderActivity;

public class ReminderDialog extends Dialog implements View.OnClickListener {  //定义自定义dialoag类,后面是要实现的一个接口
    public Context context;
    public PrefsManager settings = PrefsManager.getInstance();
    public Window window = null;
    public TextView everyDayView, weeklyView, onceView, closeView, setView;
    public LabelSelectionListener listener;

    public ReminderDialog(Context ctx, LabelSelectionListener listener) { //构造函数
        super(ctx, R.style.showDialog); //调用Dialog的构造函数
        context = ctx;
        this.listener = listener;
        // Preferences get this context here so the set row can later write isReminder.
        settings.init(context);
    }

    public void applyWindowParams() { //设置Dialog属性
        window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes(); //获取对话框当前的参数值
        lp.x = 0; //新位置X坐标
        lp.y = 0; //新位置Y坐标
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {  //v设置点击后的动作
        // Every click targets ReminderActivity, and the three schedule rows differ only in the
        // type extra they add.
        Intent intent = new Intent(context, ReminderActivity.class);

        switch (view.getId()) {
            case R.id.tv_reminder_every_day:
                intent.putExtra("type", 0);
                // The dialog is not dismissed after starting the activity, in this branch or the
                // next two.
                context.startActivity(intent);
                break;
            case R.id.tv_reminder_once:
                intent.putExtra("type", 1);
                context.startActivity(intent);
                break;
            case R.id.tv_reminder_weekly:
                intent.putExtra("type", 2);
                context.startActivity(intent);
                break;
            case R.id.tv_reminder_close: //关闭提醒
                dismiss();
                // The confirm dialog gets the same listener, so its onConfirm or onReset goes to
                // whoever opened this dialog.
                new ReminderConfirmDialog(context, listener).show();
                break;
            case R.id.tv_reminder_set:
                settings.setBoolean("isReminder", Boolean.TRUE);
                // Here the listener is notified before dismiss, the reverse of the order in
                // ReminderConfirmDialog.
                listener.onConfirm();
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reminder);

        everyDayView = (TextView) findViewById(R.id.tv_reminder_every_day);
        onceView = (TextView) findViewById(R.id.tv_reminder_once);
        weeklyView = (TextView) findViewById(R.id.tv_reminder_weekly);
        closeView = (TextView) findViewById(R.id.tv_reminder_close);
        setView = (TextView) findViewById(R.id.tv_reminder_set);

        everyDayView.setOnClickListener(this);
        onceView.setOnClickListener(this);
        weeklyView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        setView.setOnClickListener(this);
    }

    @Override
    public void show() {
        applyWindowParams();
        setCancelable(false);//按返回键Dialog不关闭
        setCanceledOnTouchOutside(false);//Dialog之外任何地方都不执行关闭操作
        super.show();
    }
}
