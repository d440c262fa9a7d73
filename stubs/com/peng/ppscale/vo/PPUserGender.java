package com.peng.ppscale.vo;

/** Stand-in for the PPScale SDK's gender. */
public enum PPUserGender {
    PPUserGenderMale, PPUserGenderFemale
}
