package cn.icomon.icdevicemanager.model.device;

import cn.icomon.icdevicemanager.model.other.ICConstant;

/** Stand-in for the iComon SDK's scan result: the device type and MAC address. */
public class ICScanDeviceInfo {
    public String macAddr;
    private final ICConstant.ICDeviceType type;

    public ICScanDeviceInfo(ICConstant.ICDeviceType type, String macAddr) {
        this.type = type;
        this.macAddr = macAddr;
    }

    public ICConstant.ICDeviceType getType() {
        return type;
    }
}
