package cn.icomon.icdevicemanager.model.device;

import cn.icomon.icdevicemanager.model.other.ICConstant;

/** Stand-in for the iComon SDK's user profile that a scale measures for. */
public class ICUserInfo {
    Integer height;
    Integer age;
    ICConstant.ICSexType sex;
    ICConstant.ICWeightUnit weightUnit;

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setSex(ICConstant.ICSexType sex) {
        this.sex = sex;
    }

    public void setWeightUnit(ICConstant.ICWeightUnit weightUnit) {
        this.weightUnit = weightUnit;
    }
}
