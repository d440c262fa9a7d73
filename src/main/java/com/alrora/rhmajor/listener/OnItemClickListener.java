/*
 * Has a single abstract method, so callers can pass a lambda.
 */
package com.alrora.rhmajor.listener;

/**
 * 列表项点击
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
