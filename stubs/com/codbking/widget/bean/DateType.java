package com.codbking.widget.bean;

/** Stand-in for the date picker's column sets: date and time, date only, or hour and minute. */
public enum DateType {
    TYPE_ALL, TYPE_YMD, TYPE_HM
}
