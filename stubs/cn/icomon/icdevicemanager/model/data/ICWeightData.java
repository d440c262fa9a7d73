package cn.icomon.icdevicemanager.model.data;

/**
 * Stand-in for the iComon SDK's ICWeightData: a reading that a run builds and hands to
 * ICDeviceManager.feed. It holds only what the code reads from it.
 */
public class ICWeightData {
    /** the scale settled on this reading */
    public boolean isStabilized;

    public boolean isStabilized() {
        return isStabilized;
    }
}
