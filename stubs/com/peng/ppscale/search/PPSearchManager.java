package com.peng.ppscale.search;

import com.peng.ppscale.ScaleAir;
import com.peng.ppscale.business.ble.listener.PPBleStateInterface;
import com.peng.ppscale.business.ble.listener.PPSearchDeviceInfoInterface;
import com.peng.ppscale.business.state.PPBleWorkState;
import com.peng.ppscale.vo.PPBodyBaseModel;
import com.peng.ppscale.vo.PPDeviceModel;

/**
 * Stand-in for the PPScale body-composition scale SDK (com.peng.ppscale), which no registry here
 * serves. There is no radio: the one stand-in scale and its readings come from the feed.
 *
 * FEED: PPSearchManager.feed(device, reading) is the only source of readings. It makes that
 * device the scale a search finds (reported at once to a running search). The reading, if not
 * null, is delivered once a PPBlutoothPeripheralIceController is connected to that device: to
 * monitorProcessData and then monitorLockData. A run builds the reading (PPBodyBaseModel, with
 * the body-composition values in bodyValues) with the values it wants measured. Connecting always
 * succeeds. Callbacks arrive on the main thread.
 */
public class PPSearchManager {
    private Runnable mTimeout;

    /** The feed (see the class comment). */
    public static void feed(PPDeviceModel device, PPBodyBaseModel reading) {
        ScaleAir.feed(device, reading);
    }

    /** Searches until stopped or until timeoutMillis pass (then PPBleWorkSearchTimeOut). */
    public void startSearchDeviceList(int timeoutMillis, PPSearchDeviceInfoInterface searchCallback,
                                      PPBleStateInterface stateCallback) {
        stopSearch();
        mTimeout = () -> {
            mTimeout = null;
            ScaleAir.stopSearch(this);
            stateCallback.monitorBluetoothWorkState(PPBleWorkState.PPBleWorkSearchTimeOut, null);
        };
        ScaleAir.MAIN.postDelayed(mTimeout, timeoutMillis);
        ScaleAir.search(this, searchCallback);
    }

    public boolean isSearching() {
        return mTimeout != null;
    }

    public void stopSearch() {
        if (mTimeout != null) ScaleAir.MAIN.removeCallbacks(mTimeout);
        mTimeout = null;
        ScaleAir.stopSearch(this);
    }
}
