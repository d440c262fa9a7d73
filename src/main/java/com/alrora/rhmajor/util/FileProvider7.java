/*
 * Normalises a picked path string to a local file path. Content URIs go through
 * FileUtils.getRealPathFromURI, file URIs are reduced to their path, and null, empty or
 * scheme-less strings come back unchanged.
 */
package com.alrora.rhmajor.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/**
 * Android 7.0 起图片、文件以 content:// 地址给出，上传前换成本地文件路径
 */
public class FileProvider7 {

    /**
     * content:// 与 file:// 地址换成本地路径，本来就是路径的原样返回
     */
    public static String getRealPathFromUri(Context context, String path) {
        if (StringUtils.isEmpty(path)) return path;
        Uri uri = Uri.parse(path);
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return FileUtils.getRealPathFromURI(context, uri);
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        return path;
    }
}
