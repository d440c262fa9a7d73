package cn.icomon.icdevicemanager.model.device;

import cn.icomon.icdevicemanager.model.other.ICConstant;

/** Stand-in for the iComon SDK's user profile that a scale measures for; the stand-in computes nothing from it. */
public class ICUserInfo {
    public void setHeight(Integer height) {
    }

    public void setAge(Integer age) {
    }

    public void setSex(ICConstant.ICSexType sex) {
    }

    public void setWeightUnit(ICConstant.ICWeightUnit weightUnit) {
    }
}
