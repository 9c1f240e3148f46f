// Stand-in for Tencent Bugly (crash reporting and upgrade): reporting needs Bugly's cloud, so init does nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) { }
}
