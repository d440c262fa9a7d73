package com.hjq.permissions;

import java.util.List;

/** Stand-in for XXPermissions' result callback. */
public interface OnPermissionCallback {
    /** permissions: the granted ones; all: every requested permission was granted */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: the denied ones; never: at least one was denied for good (no more asking) */
    void onDenied(List<String> permissions, boolean never);
}
