package com.creative.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the creative device SDK's data holders (not served by any registry here).
 * Only what the app reads: a wave sample and a block of ECG samples.
 */
public class BaseDate {

    /** 一个波形采样 */
    public static class Wave {
        public int data;

        public Wave(int data) {
            this.data = data;
        }
    }

    /** 一段心电采样 */
    public static class ECGData {
        public List<Wave> data = new ArrayList<>();
    }
}
