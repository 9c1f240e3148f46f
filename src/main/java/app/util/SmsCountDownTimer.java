/*
 * Drives a resend-code TextView. While counting down, it is disabled and shows the remaining
 * seconds at 13dp in the bi colour; on finish it is re-enabled with the plain resend label at 16dp
 * in the title colour.
 */
package app.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rendadex.zero.R;

/**
 * 获取验证码计时器
 */
public class SmsCountDownTimer extends CountDownTimer {
    public TextView textView;
    public Context context;

    public SmsCountDownTimer(Context context, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setEnabled(false);
        // Integer division truncates, so 59500 ms left shows 59s.
        textView.setText("重新发送（" + millisUntilFinished / 1000 + "s）");
        textView.setTextColor(ContextCompat.getColor(context, R.color.bi));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
    }

    @Override
    public void onFinish() {
        textView.setText("重新发送");
        textView.setEnabled(true);
        textView.setClickable(true);
        textView.setTextColor(ContextCompat.getColor(context, R.color.title));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }
}
