// Stand-in for iFlytek MSC speech recogniser (downloaded SDK only; needs libmsc.so and iFlytek's cloud). No audio is
// recognised: the "audio" a caller writes with writeAudio between startListening and stopListening is taken as UTF-8
// text and handed back as the result; with nothing written, stopListening reports error 10118 (no speech).
package com.iflytek.cloud;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class SpeechRecognizer {
    private static SpeechRecognizer instance;
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private RecognizerListener listener;

    public static synchronized SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        if (instance == null) instance = new SpeechRecognizer();
        if (initListener != null) initListener.onInit(0);
        return instance;
    }

    public static SpeechRecognizer getRecognizer() { return instance; }

    /**
     * Ignores parameters and reports success; MSC applies them.
     */
    public boolean setParameter(String key, String value) { return true; }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        written.reset();
        listener.onBeginOfSpeech();
        return 0;
    }

    public int writeAudio(byte[] buffer, int offset, int length) {
        written.write(buffer, offset, length);
        return 0;
    }

    public void stopListening() {
        RecognizerListener l = listener;
        listener = null;
        if (l == null) return;
        l.onEndOfSpeech();
        if (written.size() == 0) l.onError(new SpeechError(10118));
        else l.onResult(new RecognizerResult(new String(written.toByteArray(), StandardCharsets.UTF_8)), true);
    }
}
