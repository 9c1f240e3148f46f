/*
 * Plain recording parameters; setVideoConfig passes aspectRatio on to the recorder.
 */
package app.video.ugc;

/**
 * 录制参数
 */
public class RecordSettings {
    public int recordMode;
    public int frameRate;
    public int aspectRatio;
}
