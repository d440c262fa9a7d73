/*
 * Concatenates two byte arrays into a new one of length a.length + b.length; neither argument may
 * be null.
 */
package com.alrora.rhmajor.util;

public class Utils {

    /**
     * 把 b 接在 a 后面，返回新数组（蓝牙分包数据拼接）
     */
    public static byte[] byteMerger(byte[] a, byte[] b) {
        byte[] res = new byte[a.length + b.length];
        System.arraycopy(a, 0, res, 0, a.length);
        System.arraycopy(b, 0, res, a.length, b.length);
        return res;
    }
}
