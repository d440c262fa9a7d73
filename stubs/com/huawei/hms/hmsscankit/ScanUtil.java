package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

/**
 * Stand-in for the HMS Scan Kit (a camera code scanner that no registry here serves).
 * startScan starts ScanActivity for a result; the answer comes back through the caller's
 * onActivityResult as RESULT_OK with a Parcelable HmsScan under RESULT. A run answers the request
 * itself (e.g. Robolectric's receiveResult); a person types or pastes the code on ScanActivity.
 */
public class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";

    public static void startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent(activity, ScanActivity.class), requestCode);
    }
}
