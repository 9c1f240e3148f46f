/*
 * Layout that holds the audio effect manager its owner passes in, and reports when the panel is
 * hidden. hide() only calls the registered listener, so any visual change is left to that
 * listener. release() drops both references, so the panel no longer points at the manager or the
 * listener.
 */
package com.rendadex.zero.business.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.liteav.audio.TXAudioEffectManager;

/**
 * 主播音效面板：持有推流的音效管理，收起时通知
 */
public class AudioEffectPanel extends LinearLayout {
    public TXAudioEffectManager audioEffectManager;
    public OnHideListener hideListener;

    public AudioEffectPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioEffectManager(TXAudioEffectManager manager) {
        audioEffectManager = manager;
    }

    public void setOnAudioEffectPanelHideListener(OnHideListener listener) {
        hideListener = listener;
    }

    public void hide() {
        if (hideListener != null) {
            hideListener.onHide();
        }
    }

    public void release() {
        audioEffectManager = null;
        hideListener = null;
    }

    public interface OnHideListener {
        void onHide();
    }
}
