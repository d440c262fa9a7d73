/*
 * Resolves picker URIs to readable local paths and display names. getRealPathFromURI tries the
 * provider's media-store file path first. Otherwise it streams the content into the app cache
 * directory under the name from getFileNameByUri, and returns the copy's path, or "" when opening
 * or copying fails.
 */
package com.alrora.rhmajor.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * 选中文件的本地路径：file:// 直接取路径；content:// 先取媒体库的文件路径，取不到（或不可读）时
     * 复制到应用缓存目录再返回副本路径。失败时返回 ""。
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        ContentResolver resolver = context.getContentResolver();
        // Only the DATA column is requested. A provider that leaves it empty, rejects it, or
        // points it at an unreadable file falls through to the copy below.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String path = index < 0 ? null : cursor.getString(index);
                if (!StringUtils.isEmpty(path) && new File(path).canRead()) return path;
            }
        } catch (RuntimeException ignored) {
            // 提供方没有 _data 列
        }
        String name = getFileNameByUri(context, uri);
        // Only the last path component of the display name is kept, so separators in it cannot
        // place the copy anywhere but directly in the cache directory.
        if (name != null) name = new File(name).getName();
        // Picks with the same name reuse one cache file, and a missing name falls back to "file_"
        // plus the current milliseconds.
        File copy = new File(context.getCacheDir(), StringUtils.isEmpty(name) ? "file_" + System.currentTimeMillis() : name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return "";
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            return "";
        }
        return copy.getPath();
    }

    /**
     * 选中文件的显示名称（含扩展名）
     */
    public static String getFileNameByUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // Column 0 is DISPLAY_NAME because it is the only projected column. Errors and
                    // blank names fall back to the last path segment, which may be null.
                    String name = cursor.getString(0);
                    if (!StringUtils.isEmpty(name)) return name;
                }
            } catch (RuntimeException ignored) {
            }
        }
        return uri.getLastPathSegment();
    }
}
