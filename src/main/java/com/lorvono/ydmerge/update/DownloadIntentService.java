/*
 * Downloads an APK named by the "download_url" extra and then opens the system installer for it,
 * with each intent handled on the IntentService worker thread. The file name is the last path
 * segment of the URL, and it is stored in a downloadApk folder under the package name on external
 * storage. Before the download starts, existing entries in that folder are deleted. One custom
 * notification with id 0 is posted and then re-posted from the download callbacks, so each
 * progress update replaces it. The notification is cancelled on error or on completion, and
 * completion passes the same file path to installApk.
 */
package com.lorvono.ydmerge.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import app.net.download.DownloadCallback;
import app.net.download.RetrofitClient;

import app.common.LogHelper;

import com.lorvono.ydmerge.R;

import java.io.File;

public class DownloadIntentService extends IntentService {

    public NotificationManager notificationManager;
    public Notification notification;
    public int notificationId = 0;
    public NotificationCompat.Builder notificationBuilder;
    public String fileName;

    public DownloadIntentService() {
        super("InitializeService");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        final String url = intent.getExtras().getString("download_url");

        // Everything after the last slash becomes the name, so "a/b/app-1.apk" gives "app-1.apk";
        // a URL with no slash gives the whole string, since -1 + 1 is 0.
        fileName = url.substring(url.lastIndexOf("/") + 1);

        LogHelper.log("download_url --" + url);
        LogHelper.log("download_file --" + fileName);

        String folder = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + getPackageName() + "/downlaodApk/";
        // The trailing slash is dropped to get the directory itself. Only its direct entries are
        // deleted, and a subdirectory that still has contents stays because File.delete fails on
        // it.
        File folderFile = new File(folder.substring(0, folder.length() - 1));
        if (folderFile.isDirectory()) {
            //是文件夹
            File[] files = folderFile.listFiles();
            if (files.length > 0) {
                LogHelper.log("有文件");
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            } else {
                LogHelper.log("没有文件");
            }
        } else {
            LogHelper.log("文件夹不存在");
        }
        // Built from the same folder and name that are passed to downloadFile below.
        final File apkFile = new File(folder + fileName);

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From API 26 a notification must belong to a channel, so a low-importance channel is
        // created first and the builder is bound to its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建通知渠道
            NotificationChannel channel = new NotificationChannel("downApk", "应用下载",
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder = new NotificationCompat.Builder(this, "downApk");
        } else {
            notificationBuilder = new NotificationCompat.Builder(this);
        }

        final RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notify_download);

        // The bar has a maximum of 100, starts at 0 and is determinate, which matches the
        // percentage that onProgress receives.
        remoteViews.setProgressBar(R.id.progressbar, 100, 0, false);
        remoteViews.setTextViewText(R.id.progress_text, "已下载0%");

        // The same RemoteViews is used for both the collapsed and the expanded layout.
        notificationBuilder
                .setCustomBigContentView(remoteViews)
                .setContent(remoteViews)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.logo);

        notification = notificationBuilder.build();

        notificationManager.notify(notificationId, notification);

        RetrofitClient.getInstance().downloadFile(0, url, folder, fileName, new DownloadCallback() {
            @Override
            public void onError(String msg) {
                notificationManager.cancel(notificationId);

                LogHelper.log("下载发生错误--" + msg);
            }

            @Override
            public void onProgress(int progress) {
                // The shared RemoteViews is updated and then re-posted under the same id, so the
                // percentage on screen changes without adding a new notification.
                remoteViews.setProgressBar(R.id.progressbar, 100, progress, false);
                remoteViews.setTextViewText(R.id.progress_text, "已下载" + progress + "%");

                notificationManager.notify(notificationId, notification);
            }

            @Override
            public void onCompleted() {
                LogHelper.log("下载完成");

                // The progress notification is removed before the installer is opened.
                notificationManager.cancel(notificationId);

                installApk(apkFile);
            }

        });
    }

    private void installApk(File apk) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
            //参数1 上下文, 参数2 在AndroidManifest中的android:authorities值, 参数3  共享的文件
            Uri uri = FileProvider.getUriForFile(this, getApplicationInfo().packageName + ".provider", apk);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required because the activity is started from a service context;
            // setFlags replaces any flags set earlier.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

}
