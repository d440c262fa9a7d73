package com.codbking.widget;

import java.util.Date;

/** Stand-in for the date picker's confirm listener (name as the code spells it). */
public interface OnSureLisener {
    void onSure(Date date);
}
