// Stand-in for Tencent LiteAV: push events (none arrive: nothing is pushed).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
