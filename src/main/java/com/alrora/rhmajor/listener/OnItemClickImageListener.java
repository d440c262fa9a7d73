/*
 * position indexes into data, so valid values run from 0 to data.size() - 1.
 */
package com.alrora.rhmajor.listener;

import java.util.ArrayList;

/**
 * 图片列表点击：position 为点中的图片，data 为该组全部图片地址
 */
public interface OnItemClickImageListener {
    void onItemClick(int position, ArrayList<String> data);
}
