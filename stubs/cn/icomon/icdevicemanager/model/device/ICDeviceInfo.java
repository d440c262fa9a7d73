package cn.icomon.icdevicemanager.model.device;

/** Stand-in for the iComon SDK's device information: only a callback parameter type here. */
public class ICDeviceInfo {
}
