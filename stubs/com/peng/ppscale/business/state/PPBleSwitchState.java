package com.peng.ppscale.business.state;

/** Stand-in for the PPScale SDK's Bluetooth switch states (the stand-in has no radio to switch). */
public enum PPBleSwitchState {
    PPBleSwitchStateOff, PPBleSwitchStateOn
}
