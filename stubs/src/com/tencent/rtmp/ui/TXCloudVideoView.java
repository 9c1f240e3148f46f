// Stand-in for Tencent LiteAV (com.tencent.liteav:LiteAVSDK_Professional): the video surface; it shows nothing, since
// playing, pushing and recording need LiteAV's native libraries, a camera and Tencent's cloud.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) { super(context); }

    public TXCloudVideoView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void onDestroy() { }
}
