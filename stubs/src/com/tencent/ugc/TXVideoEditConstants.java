// Stand-in for Tencent LiteAV UGC: video file information type.
package com.tencent.ugc;

import android.graphics.Bitmap;

public class TXVideoEditConstants {
    public static final class TXVideoInfo {
        public Bitmap coverImage;
        public long duration;
    }

    public static final class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }
}
