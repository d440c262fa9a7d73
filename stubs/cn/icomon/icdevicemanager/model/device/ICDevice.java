package cn.icomon.icdevicemanager.model.device;

/** Stand-in for the iComon SDK's device handle: its MAC address. */
public class ICDevice {
    private String macAddr;

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }
}
