package com.huawei.hms.ml.scan;

/** Stand-in for the HMS Scan Kit options: which code types to look for (the typed-in stand-in scan takes any text). */
public class HmsScanAnalyzerOptions {
    private HmsScanAnalyzerOptions() {
    }

    public static class Creator {
        public Creator setHmsScanTypes(int type) {
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions();
        }
    }
}
