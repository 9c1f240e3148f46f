// Stand-in for Tencent LiteAV UGC: video file information, generation result and their constants.
package com.tencent.ugc;

import android.graphics.Bitmap;

public class TXVideoEditConstants {
    public static final int VIDEO_COMPRESSED_720P = 3;
    public static final int GENERATE_RESULT_OK = 0, GENERATE_RESULT_FAILED = -1;

    public static final class TXVideoInfo {
        public Bitmap coverImage;
        public long duration;
    }

    public static final class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }
}
