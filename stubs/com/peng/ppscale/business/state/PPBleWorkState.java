package com.peng.ppscale.business.state;

/** Stand-in for the PPScale SDK's search and connection states. */
public enum PPBleWorkState {
    PPBleWorkSearchTimeOut, PPBleWorkStateConnecting, PPBleWorkStateConnected, PPBleWorkStateDisconnected
}
