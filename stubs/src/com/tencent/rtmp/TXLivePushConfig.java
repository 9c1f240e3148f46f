// Stand-in for Tencent LiteAV: push settings (kept, unused).
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    public void setPauseImg(Bitmap bitmap) { }

    public void setPauseImg(int time, int fps) { }

    public void setPauseFlag(int flag) { }
}
