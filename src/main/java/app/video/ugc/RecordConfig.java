/*
 * Lazily created singleton holding the duration limits, the resolution value and the settings,
 * starting from the defaults shown.
 */
package app.video.ugc;

/**
 * 录制配置
 */
public class RecordConfig {
    public static RecordConfig instance;

    public int minDuration = 5000;
    public int maxDuration = 15000;
    public int resolution = 1;
    public RecordSettings recordSettings;

    public static RecordConfig getInstance() {
        if (instance == null) {
            instance = new RecordConfig();
        }
        return instance;
    }

    public void reset() {
        // Drops only the static reference: the next getInstance builds fresh defaults, while any
        // holder of the old object, such as VideoRecordManager.config, keeps it.
        instance = null;
    }
}
