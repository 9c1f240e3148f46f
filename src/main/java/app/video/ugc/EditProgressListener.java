/*
 * Receives video processing progress, a result code with a message on completion, and
 * cancellation.
 */
package app.video.ugc;

public interface EditProgressListener {
    void onProgress(float progress);

    void onComplete(int result, String errorMsg);

    void onCancel();
}
