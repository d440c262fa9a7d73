package cn.com.heaton.blelibrary.ble.model;

/** Stand-in for BleLib's BleDevice: the stand-in device a scan finds (see Ble.feed). */
public class BleDevice {
    private final String mName;
    private final String mAddress;
    private boolean mConnected;
    private boolean mAutoConnect;
    private boolean mAutoConnecting;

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

    public void setAutoConnect(boolean autoConnect) {
        mAutoConnect = autoConnect;
    }

    public void setAutoConnectting(boolean autoConnecting) {
        mAutoConnecting = autoConnecting;
    }
}
