/*
 * Prepares picked images for upload and cleans up afterwards. compressBmpToFile shrinks large
 * image files in place, and deleteFile removes a local file only when isAppFile finds it under one
 * of the app's own cache or files directories.
 */
package com.alrora.rhmajor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoUtils {

    // 上传图片的大小上限
    private static final int MAX_SIZE = 300 * 1024;

    /**
     * 超过 300KB 的图片逐步降低 JPEG 质量压缩，写回原文件；不是图片（如 PDF）或已够小的不动
     */
    public static void compressBmpToFile(File file) {
        if (file == null || file.length() <= MAX_SIZE) return;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) return;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // The output is JPEG whatever the source format, written back under the same file name.
        // Quality falls by 10 from 90 to a floor of 10. For example, 500KB at 90, 350KB at 80 and
        // 280KB at 70 stops at 70; reset discards the previous attempt first.
        while (out.size() > MAX_SIZE && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        } catch (IOException e) {
            Log.e("PhotoUtils", "compress " + file, e);
        }
    }

    /**
     * 上传成功后删除本地的图片副本（裁剪、压缩生成在应用目录里的文件）；应用目录以外的文件（如相册原图）和网络地址不删
     */
    public static void deleteFile(Context context, String path) {
        if (StringUtils.isEmpty(path)) return;
        File file = new File(path.startsWith("file://") ? Uri.parse(path).getPath() : path);
        if (isAppFile(context, file)) file.delete();
    }

    private static boolean isAppFile(Context context, File file) {
        String path = file.getAbsolutePath();
        File[] dirs = {context.getCacheDir(), context.getFilesDir(), context.getExternalCacheDir(), context.getExternalFilesDir(null)};
        for (File dir : dirs) {
            // The trailing separator keeps a sibling such as cache2 from matching cache. External
            // directories are null when shared storage is unavailable.
            if (dir != null && path.startsWith(dir.getAbsolutePath() + File.separator)) return true;
        }
        return false;
    }
}
