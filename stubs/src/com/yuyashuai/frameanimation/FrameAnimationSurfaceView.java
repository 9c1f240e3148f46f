// Stands for FrameAnimation's FrameAnimationSurfaceView (com.github.yuyashuai:FrameAnimation, not served): plays the
// images of an assets folder, in name order, one every frame interval, onto the surface, telling the listener of the
// start, each frame and the end.
package com.yuyashuai.frameanimation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FrameAnimationSurfaceView extends SurfaceView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> frames = new ArrayList<>();
    private FrameAnimation.RepeatMode repeatMode = FrameAnimation.RepeatMode.INFINITE;
    private FrameAnimation.ScaleType scaleType = FrameAnimation.ScaleType.CENTER;
    private FrameAnimation.FrameAnimationListener listener;
    private int frameInterval = 42, index;
    private boolean playing, paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing || paused) return;
            if (index == 0 && listener != null) listener.onAnimationStart(); // with the first frame, on the view's own time
            if (index >= frames.size()) {
                if (repeatMode == FrameAnimation.RepeatMode.INFINITE && !frames.isEmpty()) {
                    index = 0;
                } else {
                    playing = false;
                    if (listener != null) listener.onAnimationEnd();
                    return;
                }
            }
            drawFrame(frames.get(index++));
            if (listener != null) listener.onProgress((float) index / frames.size(), index - 1, frames.size());
            handler.postDelayed(this, frameInterval);
        }
    };

    public FrameAnimationSurfaceView(Context context) {
        this(context, null);
    }

    public FrameAnimationSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    public void setRepeatMode(FrameAnimation.RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setScaleType(FrameAnimation.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setFrameInterval(int frameInterval) {
        this.frameInterval = frameInterval;
    }

    public void setAnimationListener(FrameAnimation.FrameAnimationListener listener) {
        this.listener = listener;
    }

    public void playAnimationFromAssets(String assetsPath) {
        frames.clear();
        try {
            String[] names = getContext().getAssets().list(assetsPath);
            Arrays.sort(names);
            for (String name : names) frames.add(assetsPath + "/" + name);
        } catch (IOException ignored) {
        }
        index = 0;
        playing = true;
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void onPause() {
        paused = true;
        handler.removeCallbacks(tick);
    }

    public void onResume() {
        paused = false;
        if (playing) handler.post(tick);
    }

    private void drawFrame(String path) {
        SurfaceHolder holder = getHolder();
        if (holder.getSurface() == null || !holder.getSurface().isValid()) return; // no surface yet (or none under a test host)
        Bitmap bitmap;
        try (InputStream in = getContext().getAssets().open(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return;
        }
        Canvas canvas = holder.lockCanvas();
        if (canvas == null || bitmap == null) return;
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        if (scaleType == FrameAnimation.ScaleType.CENTER) {
            float l = (getWidth() - bitmap.getWidth()) / 2f, t = (getHeight() - bitmap.getHeight()) / 2f;
            dst.set(l, t, l + bitmap.getWidth(), t + bitmap.getHeight());
        }
        canvas.drawBitmap(bitmap, null, dst, null);
        holder.unlockCanvasAndPost(canvas);
    }
}
