package com.tencent.qcloud.tuicore.interfaces;

/** Stand-in for TUICore's callback. */
public abstract class TUICallback {
    public abstract void onSuccess();

    public abstract void onError(int errorCode, String errorMessage);
}
