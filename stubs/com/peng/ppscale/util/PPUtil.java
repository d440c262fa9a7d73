package com.peng.ppscale.util;

import com.peng.ppscale.vo.PPUnitType;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Stand-in for the PPScale SDK's weight display helpers; the stand-in scale weighs in kilograms. */
public class PPUtil {
    /** The weight, rounded to the scale's number of decimals. */
    public static double getWeightValueD(PPUnitType unit, double weightKg, int decimals) {
        return BigDecimal.valueOf(weightKg).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    public static String getWeightUnit(PPUnitType unit) {
        return "kg";
    }
}
