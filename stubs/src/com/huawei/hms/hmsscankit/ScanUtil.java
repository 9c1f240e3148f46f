// Stand-in for Huawei HMS ScanKit: scanning needs a camera and HMS native libraries, so no scan screen is started and
// startScan answers an error code (1).
package com.huawei.hms.hmsscankit;

import android.app.Activity;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) { return 1; }
}
