/*
 * Single-method callback. value arrives as text, so callers parse it themselves.
 */
package com.alrora.rhmajor.listener;

/**
 * 刻度尺滚动：value 为当前刻度的文本
 */
public interface OnScrollListener {
    void onScrollScale(int viewId, String value);
}
