package com.alrora.rhmajor.adapter;

import android.content.Context;

/**
 * Lists the Bluetooth devices found by a scan, by name: the name list of ArrangeAdapter.
 * A row tap reports its position.
 */
public class BindDeviceAdapter extends ArrangeAdapter {

    public BindDeviceAdapter(Context context) {
        super(context);
    }
}
