// Stand-in for Huawei HMS ScanKit: scan options and their builder.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public static class Creator {
        /**
         * Types are ignored; ScanKit limits scanning to them.
         */
        public Creator setHmsScanTypes(int type, int... moreTypes) { return this; }

        public HmsScanAnalyzerOptions create() { return new HmsScanAnalyzerOptions(); }
    }
}
