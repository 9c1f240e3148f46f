// Stand-in for Tencent IM SDK: SDK settings.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    public static final int V2TIM_LOG_DEBUG = 3;

    /**
     * The level is ignored here; the SDK sets its log output level with it.
     */
    public void setLogLevel(int logLevel) { }
}
