// Stand-in for Huawei HMS ScanKit: code type constants.
package com.huawei.hms.ml.scan;

public class HmsScanBase {
    public static final int QRCODE_SCAN_TYPE = 1;
}
