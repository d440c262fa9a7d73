package com.huawei.hms.ml.scan;

/** Stand-in for the HMS Scan Kit options: which code types to look for. */
public class HmsScanAnalyzerOptions {
    final int[] scanTypes;

    private HmsScanAnalyzerOptions(int[] scanTypes) {
        this.scanTypes = scanTypes;
    }

    public static class Creator {
        private int[] mTypes = {};

        public Creator setHmsScanTypes(int type, int... more) {
            mTypes = new int[more.length + 1];
            mTypes[0] = type;
            System.arraycopy(more, 0, mTypes, 1, more.length);
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(mTypes);
        }
    }
}
