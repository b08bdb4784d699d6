/*
 * Downloads an ad's landing URL as an APK through the system DownloadManager, opens the package
 * installer, and reports progress events to the ad's trackers. startDownload checks that the
 * downloads provider is enabled, enqueues the request and registers two receivers on the
 * application context. completeReceiver looks the download up by downloadId and then either
 * launches the installer or shows a failure toast. installReceiver waits for the package-added
 * broadcast of the downloaded APK's own package. The downloading flag refuses a second start until
 * a successful or failed status is seen.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.renvivik.common.utils.CommonUtil;
import com.renvivik.common.utils.Logger;

import java.io.File;
import java.util.Objects;

public final class ApkDownloader {
    public static volatile ApkDownloader instance = null;
    public final AdLoadResult adData;
    public DownloadManager downloadManager;
    /**
     * Returned by enqueue; handleDownloadStatus filters its query by it to find this download's
     * row.
     */
    public long downloadId;
    /**
     * Name of the file in the app's external Downloads directory. The install step and the install
     * check both rebuild the full path from it.
     */
    public String fileName;
    public final Application context = CommonUtil.getApplicationContext();
    /**
     * Cleared only when the queried status is successful or failed, so it stays true while neither
     * has been seen.
     */
    public boolean downloading = false;

    public ApkDownloader(AdLoadResult adData) {
        this.adData = adData;
    }

    //启动下载，参数是文件名
    public void startDownload(Activity activity, String name) {
        if (adData == null) {
            return;
        }
        if (downloading) {
            Toast.makeText(context, "正在下载中...", Toast.LENGTH_LONG).show();
            return;
        }


        // If the system downloads provider is in any of the three disabled states, no download
        // starts. The dialog's confirm button opens that package's details screen and falls back
        // to the application list if that screen can't be found.
        int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER ||
                state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
            new AlertDialog.Builder(activity)
                    .setTitle("温馨提示")
                    .setMessage("系统下载管理器被禁止，需手动打开")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            try {
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:com.android.providers.downloads"));
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                activity.startActivity(intent);
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogDismissListener())
                    .create()
                    .show();
            return;
        }


        // Set only after every early return, so a refused start leaves the flag false.
        downloading = true;
        this.fileName = name;
        // Event 3 is sent once per started download, before the request is enqueued.
        ReplaceReportUtil.reportAdEvent(adData.trackers, 3);
        //创建下载任务
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(adData.landingURL));
        request.setAllowedOverRoaming(false);

        // The file is written to the app-specific external Downloads directory, under the same
        // path that handleDownloadStatus and installReceiver later rebuild.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        Toast.makeText(context, "正在下载中...", Toast.LENGTH_LONG).show();
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(request);
        //注册广播接收者，监听下载状态
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Both receivers live on the application context, not the activity. Each unregisters
        // itself inside its own onReceive.
        context.registerReceiver(completeReceiver, filter);
        //注册安装成功的广播
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter2.addDataScheme("package");
        context.registerReceiver(installReceiver, filter2);
    }


    //广播监听下载的各个状态
    public final BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                handleDownloadStatus();
                ApkDownloader.this.context.unregisterReceiver(completeReceiver);
            } catch (Exception e) {
                Logger.e("下载异常");
            }
        }
    };

    //判断下载状态是成功还是失败
    public void handleDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(downloadId);
        // The cursor holds at most the row for downloadId. Any status other than successful or
        // failed, such as pending, running or paused, changes nothing.
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    downloading = false;
                    if (adData != null) {
                        ReplaceReportUtil.reportAdEvent(adData.trackers, 4);
                    }
                    //下载完成安装APK
                    File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The install screen is started from the application context rather than an
                    // activity, which requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // From Android 7.0 a file URI can't be handed to another app. A FileProvider
                    // content URI with authority packageName plus ".fileProvider" is used instead,
                    // with read permission granted, and that authority has to match the provider
                    // declared for the app.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                        Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    }

                    context.startActivity(intent);
                    // Event 4 marks the finished download, and event 5 is sent after the installer
                    // is launched.
                    ReplaceReportUtil.reportAdEvent(adData.trackers, 5);
                    break;
                case DownloadManager.STATUS_FAILED:
                    downloading = false;
                    Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
                    break;
            }
        }
        // Closed whether or not a row was found.
        cursor.close();
    }

    public final BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Only the install of the downloaded APK's own package counts; another app's install
                // leaves the receiver waiting.
                PackageInfo apk = ApkDownloader.this.context.getPackageManager().getPackageArchiveInfo(
                        new File(ApkDownloader.this.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName).getPath(), 0);
                if (apk == null || intent.getData() == null || !apk.packageName.equals(intent.getData().getSchemeSpecificPart())) {
                    return;
                }
                // The filter registers only ACTION_PACKAGE_ADDED, so every broadcast that passes
                // the package check reports event 6.
                if (Objects.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
                    if (adData != null) {
                        ReplaceReportUtil.reportAdEvent(adData.trackers, 6);
                    }
                }
                ApkDownloader.this.context.unregisterReceiver(installReceiver);
            } catch (Exception e) {
                Logger.e("安装异常");
            }

        }
    };
}
