// Stand-in for Tencent LiteAV: live play settings (kept, unused).
package com.tencent.rtmp;

public class TXLivePlayConfig {
    public void setAutoAdjustCacheTime(boolean auto) { }

    public void setMinAutoAdjustCacheTime(float time) { }

    public void setMaxAutoAdjustCacheTime(float time) { }
}
