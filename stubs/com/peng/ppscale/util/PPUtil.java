package com.peng.ppscale.util;

import com.peng.ppscale.vo.PPUnitType;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Stand-in for the PPScale SDK's weight display helpers (no unit means kilograms). */
public class PPUtil {
    /** The weight in the unit, rounded to the scale's number of decimals. */
    public static double getWeightValueD(PPUnitType unit, double weightKg, int decimals) {
        double value = weightKg;
        if (unit == PPUnitType.PPUnitLB) value = weightKg / 0.45359237;
        else if (unit == PPUnitType.PPUnitJin) value = weightKg * 2;
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    public static String getWeightUnit(PPUnitType unit) {
        if (unit == PPUnitType.PPUnitLB) return "lb";
        if (unit == PPUnitType.PPUnitJin) return "斤";
        return "kg";
    }
}
