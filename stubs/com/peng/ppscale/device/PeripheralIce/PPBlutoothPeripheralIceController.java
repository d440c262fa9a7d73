package com.peng.ppscale.device.PeripheralIce;

import com.peng.ppscale.ScaleAir;
import com.peng.ppscale.business.ble.listener.PPBleStateInterface;
import com.peng.ppscale.business.ble.listener.PPDataChangeListener;
import com.peng.ppscale.business.ble.listener.PPTorreDeviceModeChangeInterface;
import com.peng.ppscale.business.state.PPBleWorkState;
import com.peng.ppscale.vo.PPDeviceModel;

/**
 * Stand-in for the PPScale SDK's scale connection (see PPSearchManager for the feed). Connecting
 * to the fed scale succeeds (connecting, then connected); its readings then reach the registered
 * data listener. disConnect lets go without callbacks.
 */
public class PPBlutoothPeripheralIceController {
    private PPDataChangeListener mListener;

    public void registDataChangeListener(PPDataChangeListener listener) {
        mListener = listener;
    }

    public void startConnect(PPDeviceModel deviceModel, PPBleStateInterface stateCallback) {
        ScaleAir.MAIN.post(() -> {
            stateCallback.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkStateConnecting, deviceModel);
            boolean connected = ScaleAir.connect(deviceModel, mListener);
            stateCallback.monitorBluetoothWorkState(connected ? PPBleWorkState.PPBleWorkStateConnected
                    : PPBleWorkState.PPBleWorkStateDisconnected, deviceModel);
        });
    }

    /** Switches the heart-rate measurement (state 1 on, 0 off); the scale confirms: type 0 (heart rate), the state. */
    public void controlHeartRate(int state, PPTorreDeviceModeChangeInterface callback) {
        ScaleAir.MAIN.post(() -> callback.readHeartRateStateCallBack(0, state));
    }

    public void disConnect() {
        ScaleAir.disconnect();
    }
}
