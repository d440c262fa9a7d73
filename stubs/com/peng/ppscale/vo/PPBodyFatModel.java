package com.peng.ppscale.vo;

import java.util.List;

/**
 * Stand-in for the PPScale SDK's body-composition result of one reading. The vendor's computation
 * from the impedances is not available, so every metric is the value the run fed in the base
 * model's bodyValues under the getter's name (e.g. "ppFat", "ppFatList", "ppFatGrade"); a metric
 * that was not fed is null. The weight is the reading's own.
 */
public class PPBodyFatModel {
    private final PPBodyBaseModel mBase;

    public PPBodyFatModel(PPBodyBaseModel base) {
        mBase = base;
    }

    public double getPpWeightKg() {
        return mBase.ppWeightKg;
    }

    private Float value(String name) {
        Object v = mBase.bodyValues.get(name);
        return v == null ? null : ((Number) v).floatValue();
    }

    @SuppressWarnings("unchecked")
    private List<Float> list(String name) {
        return (List<Float>) mBase.bodyValues.get(name);
    }

    private PPBodyGrade grade(String name) {
        Object v = mBase.bodyValues.get(name);
        return v == null ? null : new PPBodyGrade(((Number) v).intValue());
    }

    public Float getPpBMI() {
        return value("ppBMI");
    }

    public List<Float> getPpBMIList() {
        return list("ppBMIList");
    }

    public Float getPpBMR() {
        return value("ppBMR");
    }

    public List<Float> getPpBMRList() {
        return list("ppBMRList");
    }

    public Float getPpBodyAge() {
        return value("ppBodyAge");
    }

    public List<Float> getPpBodyAgeList() {
        return list("ppBodyAgeList");
    }

    public Float getPpBodyFatKgLeftArm() {
        return value("ppBodyFatKgLeftArm");
    }

    public Float getPpBodyFatKgLeftLeg() {
        return value("ppBodyFatKgLeftLeg");
    }

    public Float getPpBodyFatKgRightArm() {
        return value("ppBodyFatKgRightArm");
    }

    public Float getPpBodyFatKgRightLeg() {
        return value("ppBodyFatKgRightLeg");
    }

    public Float getPpBodyFatKgTrunk() {
        return value("ppBodyFatKgTrunk");
    }

    public Float getPpBodyFatRateLeftArm() {
        return value("ppBodyFatRateLeftArm");
    }

    public Float getPpBodyFatRateLeftLeg() {
        return value("ppBodyFatRateLeftLeg");
    }

    public Float getPpBodyFatRateRightArm() {
        return value("ppBodyFatRateRightArm");
    }

    public Float getPpBodyFatRateRightLeg() {
        return value("ppBodyFatRateRightLeg");
    }

    public Float getPpBodyFatRateTrunk() {
        return value("ppBodyFatRateTrunk");
    }

    public Float getPpBodyFatSubCutKg() {
        return value("ppBodyFatSubCutKg");
    }

    public List<Float> getPpBodyFatSubCutKgList() {
        return list("ppBodyFatSubCutKgList");
    }

    public Float getPpBodyFatSubCutPercentage() {
        return value("ppBodyFatSubCutPercentage");
    }

    public List<Float> getPpBodyFatSubCutPercentageList() {
        return list("ppBodyFatSubCutPercentageList");
    }

    public PPBodyGrade getPpBodyHealth() {
        return grade("ppBodyHealth");
    }

    public Float getPpBodyMuscleControl() {
        return value("ppBodyMuscleControl");
    }

    public Float getPpBodyScore() {
        return value("ppBodyScore");
    }

    public List<Float> getPpBodyScoreList() {
        return list("ppBodyScoreList");
    }

    public Float getPpBodySkeletal() {
        return value("ppBodySkeletal");
    }

    public Float getPpBodySkeletalKg() {
        return value("ppBodySkeletalKg");
    }

    public List<Float> getPpBodySkeletalKgList() {
        return list("ppBodySkeletalKgList");
    }

    public List<Float> getPpBodySkeletalList() {
        return list("ppBodySkeletalList");
    }

    public PPBodyGrade getPpBodyType() {
        return grade("ppBodyType");
    }

    public Float getPpBodyfatKg() {
        return value("ppBodyfatKg");
    }

    public List<Float> getPpBodyfatKgList() {
        return list("ppBodyfatKgList");
    }

    public Float getPpBoneKg() {
        return value("ppBoneKg");
    }

    public List<Float> getPpBoneKgList() {
        return list("ppBoneKgList");
    }

    public Float getPpCellMassKg() {
        return value("ppCellMassKg");
    }

    public List<Float> getPpCellMassKgList() {
        return list("ppCellMassKgList");
    }

    public Float getPpControlWeightKg() {
        return value("ppControlWeightKg");
    }

    public Float getPpDCI() {
        return value("ppDCI");
    }

    public Float getPpFat() {
        return value("ppFat");
    }

    public Float getPpFatControlKg() {
        return value("ppFatControlKg");
    }

    public PPBodyGrade getPpFatGrade() {
        return grade("ppFatGrade");
    }

    public List<Float> getPpFatList() {
        return list("ppFatList");
    }

    public Float getPpHeartRate() {
        return value("ppHeartRate");
    }

    public List<Float> getPpHeartRateList() {
        return list("ppHeartRateList");
    }

    public Float getPpIdealWeightKg() {
        return value("ppIdealWeightKg");
    }

    public Float getPpLoseFatWeightKg() {
        return value("ppLoseFatWeightKg");
    }

    public List<Float> getPpLoseFatWeightKgList() {
        return list("ppLoseFatWeightKgList");
    }

    public Float getPpMineralKg() {
        return value("ppMineralKg");
    }

    public List<Float> getPpMineralKgList() {
        return list("ppMineralKgList");
    }

    public Float getPpMuscleKg() {
        return value("ppMuscleKg");
    }

    public Float getPpMuscleKgLeftArm() {
        return value("ppMuscleKgLeftArm");
    }

    public Float getPpMuscleKgLeftLeg() {
        return value("ppMuscleKgLeftLeg");
    }

    public List<Float> getPpMuscleKgList() {
        return list("ppMuscleKgList");
    }

    public Float getPpMuscleKgRightArm() {
        return value("ppMuscleKgRightArm");
    }

    public Float getPpMuscleKgRightLeg() {
        return value("ppMuscleKgRightLeg");
    }

    public Float getPpMuscleKgTrunk() {
        return value("ppMuscleKgTrunk");
    }

    public Float getPpMusclePercentage() {
        return value("ppMusclePercentage");
    }

    public List<Float> getPpMusclePercentageList() {
        return list("ppMusclePercentageList");
    }

    public Float getPpMuscleRateLeftArm() {
        return value("ppMuscleRateLeftArm");
    }

    public Float getPpMuscleRateLeftLeg() {
        return value("ppMuscleRateLeftLeg");
    }

    public Float getPpMuscleRateRightArm() {
        return value("ppMuscleRateRightArm");
    }

    public Float getPpMuscleRateRightLeg() {
        return value("ppMuscleRateRightLeg");
    }

    public Float getPpMuscleRateTrunk() {
        return value("ppMuscleRateTrunk");
    }

    public Float getPpObesity() {
        return value("ppObesity");
    }

    public List<Float> getPpObesityList() {
        return list("ppObesityList");
    }

    public Float getPpProteinKg() {
        return value("ppProteinKg");
    }

    public List<Float> getPpProteinKgList() {
        return list("ppProteinKgList");
    }

    public Float getPpProteinPercentage() {
        return value("ppProteinPercentage");
    }

    public List<Float> getPpProteinPercentageList() {
        return list("ppProteinPercentageList");
    }

    public Float getPpSmi() {
        return value("ppSmi");
    }

    public List<Float> getPpSmiList() {
        return list("ppSmiList");
    }

    public Float getPpVisceralFat() {
        return value("ppVisceralFat");
    }

    public List<Float> getPpVisceralFatList() {
        return list("ppVisceralFatList");
    }

    public Float getPpWHR() {
        return value("ppWHR");
    }

    public List<Float> getPpWHRList() {
        return list("ppWHRList");
    }

    public Float getPpWaterECWKg() {
        return value("ppWaterECWKg");
    }

    public List<Float> getPpWaterECWKgList() {
        return list("ppWaterECWKgList");
    }

    public Float getPpWaterICWKg() {
        return value("ppWaterICWKg");
    }

    public List<Float> getPpWaterICWKgList() {
        return list("ppWaterICWKgList");
    }

    public Float getPpWaterKg() {
        return value("ppWaterKg");
    }

    public List<Float> getPpWaterKgList() {
        return list("ppWaterKgList");
    }

    public Float getPpWaterPercentage() {
        return value("ppWaterPercentage");
    }

    public List<Float> getPpWaterPercentageList() {
        return list("ppWaterPercentageList");
    }

    public List<Float> getPpWeightKgList() {
        return list("ppWeightKgList");
    }
}
