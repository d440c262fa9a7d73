package com.peng.ppscale.business.ble.listener;

import com.peng.ppscale.business.state.PPBleSwitchState;
import com.peng.ppscale.business.state.PPBleWorkState;
import com.peng.ppscale.vo.PPDeviceModel;

/** Stand-in for the PPScale SDK's search/connection state listener. */
public abstract class PPBleStateInterface {
    public void monitorBluetoothWorkState(PPBleWorkState state, PPDeviceModel deviceModel) {
    }

    public void monitorBluetoothSwitchState(PPBleSwitchState switchState) {
    }
}
