/*
 * Downloads an APK through the system DownloadManager into the app's external Downloads directory,
 * then opens the package installer on it. download enqueues the request first, then registers a
 * receiver that matches the completion broadcast by mDownloadId. The receiver unregisters itself
 * before launching the installer.
 */
package com.alrora.rhmajor.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

/**
 * 版本更新：用系统 DownloadManager 下载新版 APK（通知栏显示进度），下载完成后打开安装界面
 */
public class UpdateService {

    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private final Context mContext;
    private long mDownloadId;

    public UpdateService(Context context) {
        // The application context lets the receiver and the installer launch outlive the calling
        // screen.
        mContext = context.getApplicationContext();
    }

    /**
     * @param url   APK 地址
     * @param title 通知栏标题（应用名称），也用作文件名
     */
    public void download(String url, String title) {
        DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription("正在下载新版本");
        request.setMimeType(APK_TYPE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, title + ".apk");
        mDownloadId = manager.enqueue(request);

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts for other downloads are ignored, and the receiver stays registered
                // for this one.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != mDownloadId) return;
                mContext.unregisterReceiver(this);
                Uri apk = manager.getUriForDownloadedFile(mDownloadId);
                // getUriForDownloadedFile returns null when the download did not succeed, and then
                // no installer opens.
                if (apk == null) return;
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(apk, APK_TYPE);
                // NEW_TASK is required to start an Activity from the application context. The read
                // grant lets the installer open the content URI.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mContext.startActivity(install);
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, filter);
        }
    }
}
