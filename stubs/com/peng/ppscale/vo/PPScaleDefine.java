package com.peng.ppscale.vo;

/** Stand-in for the PPScale SDK's device definitions. */
public class PPScaleDefine {
    /** How a scale computes body composition; the 8-electrode (alternating) kinds the code names. */
    public enum PPDeviceCalcuteType {
        PPDeviceCalcuteTypeAlternate8, PPDeviceCalcuteTypeAlternate8_0, PPDeviceCalcuteTypeAlternate8_1,
        PPDeviceCalcuteTypeAlternate8_3
    }

    /** The scale's weight resolution; type is the number of decimals shown. */
    public enum PPDeviceAccuracyType {
        PPDeviceAccuracyTypePoint01(2);

        public final int type;

        PPDeviceAccuracyType(int type) {
            this.type = type;
        }
    }
}
