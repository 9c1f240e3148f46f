// Stands for FrameAnimation's FrameAnimation types (com.github.yuyashuai:FrameAnimation, not served).
package com.yuyashuai.frameanimation;

public class FrameAnimation {
    public enum RepeatMode {
        ONCE, INFINITE
    }

    public enum ScaleType {
        FIT_XY, CENTER
    }

    public interface FrameAnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onProgress(float progress, int frameIndex, int totalFrames);
    }
}
