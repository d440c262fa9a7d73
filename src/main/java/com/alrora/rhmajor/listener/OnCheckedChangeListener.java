/*
 * position identifies the row; isChecked is the state after the change.
 */
package com.alrora.rhmajor.listener;

/**
 * 列表项勾选状态变化
 */
public interface OnCheckedChangeListener {
    void onCheckedChanged(int position, boolean isChecked);
}
