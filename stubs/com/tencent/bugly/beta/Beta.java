// Stand-in for the Bugly upgrade client (com.tencent.bugly.beta), useless here without its server.
// Where the new version comes from is this class's own plain setting, upgradeInfo (set by the start
// command or a test; null = no new version); init reports it to upgradeListener. The strategy task
// really downloads upgradeInfo.apkUrl to a file and reports to the registered DownloadListener;
// startDownload on a completed task asks the system to install the APK.
package com.tencent.bugly.beta;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.upgrade.UpgradeListener;

import java.io.File;

public class Beta {
    /** The setting: the version the upgrade service offers, or null. */
    public static UpgradeInfo upgradeInfo;
    public static UpgradeListener upgradeListener;
    public static DownloadListener downloadListener;
    private static Context context;
    /** The download of upgradeInfo's APK, as getStrategyTask last made it. */
    public static DownloadTask strategyTask;

    /** Checks for an upgrade, as the real client does when it starts. */
    public static void init(Context context, boolean isDebug) {
        Beta.context = context.getApplicationContext();
        if (upgradeListener != null) upgradeListener.onUpgrade(upgradeInfo != null ? 0 : -1, upgradeInfo, false, false);
    }

    public static synchronized DownloadTask getStrategyTask() {
        if (upgradeInfo == null) return null;
        if (strategyTask == null || !strategyTask.getDownloadUrl().equals(upgradeInfo.apkUrl)) {
            strategyTask = new DownloadTask(upgradeInfo.apkUrl, new File(context.getCacheDir(), "upgrade/" + upgradeInfo.versionName + ".apk"), upgradeInfo.fileSize);
        }
        return strategyTask;
    }

    /** Downloads, pauses a running download, or installs a completed one. */
    public static DownloadTask startDownload() {
        DownloadTask t = getStrategyTask();
        if (t.getStatus() == DownloadTask.COMPLETE) {
            Intent install = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".beta.fileProvider", t.getSaveFile()), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        } else if (t.getStatus() == DownloadTask.DOWNLOADING) {
            t.stop();
        } else {
            t.download();
        }
        return t;
    }

    public static void cancelDownload() {
        if (strategyTask != null) strategyTask.delete(true);
    }

    public static void registerDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public static void unregisterDownloadListener() {
        downloadListener = null;
    }
}
