package cn.com.heaton.blelibrary.ble.model;

/** Stand-in for BleLib's BleDevice: the stand-in device a scan finds (see Ble.feed). */
public class BleDevice {
    private final String mName;
    private final String mAddress;
    private boolean mConnected;

    public BleDevice(String name, String address) {
        mName = name;
        mAddress = address;
    }

    public String getBleName() {
        return mName;
    }

    public String getBleAddress() {
        return mAddress;
    }

    public boolean isConnected() {
        return mConnected;
    }

    /** Set by Ble when it connects or lets go of the device. */
    public void setConnected(boolean connected) {
        mConnected = connected;
    }

    /** The stand-in never reconnects on its own: nothing to switch. */
    public void setAutoConnect(boolean autoConnect) {
    }

    public void setAutoConnectting(boolean autoConnecting) {
    }
}
