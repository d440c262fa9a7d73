package cn.icomon.icdevicemanager.model.data;

/**
 * Stand-in for the iComon SDK's ICSkipData: a reading that a run builds and hands to
 * ICDeviceManager.feed. It holds only what the code reads from it.
 */
public class ICSkipData {
}
