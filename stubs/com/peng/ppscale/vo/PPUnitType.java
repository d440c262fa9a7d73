package com.peng.ppscale.vo;

/** Stand-in for the PPScale SDK's weight unit: the stand-in scale weighs in kilograms. */
public enum PPUnitType {
    PPUnitKG
}
