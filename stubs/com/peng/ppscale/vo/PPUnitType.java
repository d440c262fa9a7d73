package com.peng.ppscale.vo;

/** Stand-in for the PPScale SDK's weight unit: kilogram, pound or jin (half a kilogram). */
public enum PPUnitType {
    PPUnitKG, PPUnitLB, PPUnitJin
}
