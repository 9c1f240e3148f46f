/*
 * Plays a frame animation set as an ImageView's background and reports its end through a
 * ValueAnimator timed to the sum of the frame durations. Durations are cached in two static
 * fields, one per animation type. The first view started for each type therefore fixes the
 * duration used by every later call of that type, even if a later view's drawable has different
 * frames.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

public class FrameAnimUtils {
    /**
     * 获取帧动画所有帧的总时间
     *
     * @param animationDrawable 帧动画对象
     * @return 总时间
     */
    public static int getAnimationDuration(AnimationDrawable animationDrawable) {
        // Adds up every frame's duration, e.g. frames of 100, 100 and 200 ms give 400; with no
        // frames the result is 0.
        int duration = 0;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            duration += animationDrawable.getDuration(i);
        }
        return duration;
    }

    public static int durationFirst = 0;
    public static int durationSecond = 0;

    /**
     * 启动帧动画并监听执行完成
     * @param view 播放动画的View
     * @param isTypeFirst true表示第一个动画，false表示第二个
     * @param listener 监听器，动画执行完成后被回调
     */
    public static void startAnimation(ImageView view, boolean isTypeFirst, AnimationEndListener listener) {
        int currentDuration = 0;
        // A cached value of 0 or less is measured again, so a drawable with no frames is re-read
        // on each call. The view's background must be an AnimationDrawable, or the cast throws
        // ClassCastException.
        if (isTypeFirst) {
            //读取保存的第一个动画总时长
            if (durationFirst <= 0) {
                //获取动画时长
                durationFirst = getAnimationDuration(((AnimationDrawable) view.getBackground()));
            }
            currentDuration = durationFirst;
        } else {
            //读取保存的第二个动画总时长
            if (durationSecond <= 0) {
                //获取动画时长
                durationSecond = getAnimationDuration(((AnimationDrawable) view.getBackground()));
            }
            currentDuration = durationSecond;
        }
        // The values 0 to 99 are never read. The animator only acts as a timer, and its end
        // listener fires after currentDuration ms.
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setIntValues(0, 99);
        valueAnimator.setDuration(currentDuration);
        //设置动画播放执行完成的监听事件
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != listener) {
                    listener.onAnimationEnd();
                }
            }
        });
        // The timer starts just before the frames, so the end callback lines up with the last
        // frame.
        valueAnimator.start();
        //动画帧播放
        ((AnimationDrawable) view.getBackground()).start();
    }

    /**
     * 在动画执行完成之后调用
     */
    public interface AnimationEndListener {
        void onAnimationEnd();
    }
}
