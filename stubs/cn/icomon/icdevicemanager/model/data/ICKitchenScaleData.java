package cn.icomon.icdevicemanager.model.data;

import cn.icomon.icdevicemanager.model.other.ICConstant;

/**
 * Stand-in for the iComon SDK's ICKitchenScaleData: a reading that a run builds and hands to
 * ICDeviceManager.feed. It holds only what the code reads from it (KitchenScaleFragment).
 */
public class ICKitchenScaleData {
    /** the weight, in unit */
    public double value;
    public ICConstant.ICKitchenScaleUnit unit = ICConstant.ICKitchenScaleUnit.ICKitchenScaleUnitG;
}
