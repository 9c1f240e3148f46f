// Stand-in for Tencent LiteAV UGC: recording types (config, listener, result).
package com.tencent.ugc;

import android.os.Bundle;

public class TXRecordCommon {
    public static final int VIDEO_QUALITY_LOW = 0, VIDEO_QUALITY_MEDIUM = 1, VIDEO_QUALITY_HIGH = 2;
    public static final int EVT_ID_PAUSE = 1;
    public static final int RECORD_RESULT_OK = 0, RECORD_RESULT_FAILED = -1;

    public static final class TXRecordResult {
        public int retCode;
        public String descMsg, videoPath, coverPath;
    }

    public static final class TXUGCSimpleConfig {
        public int videoQuality = VIDEO_QUALITY_MEDIUM;
        public int minDuration = 5000, maxDuration = 60000;
        public boolean isFront = true;
    }

    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }
}
