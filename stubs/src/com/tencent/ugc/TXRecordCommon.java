// Stand-in for Tencent LiteAV UGC: recording result type.
package com.tencent.ugc;

public class TXRecordCommon {
    public static final class TXRecordResult {
        public int retCode;
        public String descMsg, videoPath, coverPath;
    }
}
