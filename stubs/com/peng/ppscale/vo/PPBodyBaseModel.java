package com.peng.ppscale.vo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the PPScale SDK's raw scale reading, which a run builds and hands to
 * PPSearchManager.feed: weight, unit, heart-rate flag, the encoded segment impedances, and in
 * bodyValues the body-composition results that PPBodyFatModel reports (the vendor's computation
 * is not available, so a run supplies the values it wants measured; see PPBodyFatModel).
 */
public class PPBodyBaseModel {
    public PPUserModel userModel;
    public PPUnitType unit = PPUnitType.PPUnitKG;
    public double ppWeightKg;
    public boolean isHeartRating;
    public long z100KhzLeftArmEnCode;
    public long z100KhzLeftLegEnCode;
    public long z100KhzRightArmEnCode;
    public long z100KhzRightLegEnCode;
    public long z100KhzTrunkEnCode;
    public long z20KhzLeftArmEnCode;
    public long z20KhzLeftLegEnCode;
    public long z20KhzRightArmEnCode;
    public long z20KhzRightLegEnCode;
    public long z20KhzTrunkEnCode;
    /** metric name (as PPBodyFatModel's getter without "get", e.g. "ppFat", "ppFatList", "ppFatGrade") to its value */
    public final Map<String, Object> bodyValues = new HashMap<>();
}
