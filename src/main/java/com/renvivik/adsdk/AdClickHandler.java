/*
 * Routes a click on an ad to the right screen and reports tracking events along the way.
 * handleAdClick drops a null activity and calls handleAdClickWithFallback with fallback off. That
 * method reports the click, tries the deep link and, if the link is empty or fails to start, moves
 * on to openAdTargetWithFallback. For sourceType 4 ads that have a package name, that method may
 * open targetUrl first, and may then call openAdTarget. openAdTarget shows landingURL in
 * WebViewActivity for interactionType 1, and for interactionType 2 hands the ad to the shared
 * ApkDownloader after a storage permission check.
 */
package com.renvivik.adsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renvivik.common.utils.PermissionUtil;

public final class AdClickHandler {

    public static void handleAdClick(Activity activity, AdLoadResult adLoadResult) {
        if (activity == null)
            return;
        handleAdClickWithFallback(activity, adLoadResult, false);
    }

    /**
     * The click (event 2) is reported before any navigation. A deep link is tried first: success
     * reports 19, and failure falls back to the landing target and reports 33. deeplinkURL must be
     * non-null.
     */
    public static void handleAdClickWithFallback(Activity activity, AdLoadResult adLoadResult, Boolean enable_fallback) {
        ReplaceReportUtil.reportAdEvent(adLoadResult.trackers, 2);
        // An empty deep link goes straight to the landing target, and neither event 19 nor event
        // 33 is reported on that path.
        if (adLoadResult.deeplinkURL.isEmpty()) {
            openAdTargetWithFallback(activity, adLoadResult, enable_fallback);
        } else {
            try {
                String url = adLoadResult.deeplinkURL;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

                ReplaceReportUtil.reportAdEvent(adLoadResult.trackers, 19);
            } catch (Exception e) {
                // Any exception from parsing the link or starting the activity lands here, for
                // example an ActivityNotFoundException when no app handles the link. The fallback
                // navigation runs before event 33 is reported.
                openAdTargetWithFallback(activity, adLoadResult, enable_fallback);
                ReplaceReportUtil.reportAdEvent(adLoadResult.trackers, 33);
            }
        }
    }

    public static void openAdTargetWithFallback(Activity activity, AdLoadResult adLoadResult, Boolean enable_fallback) {
        // Any nonzero clickDisabled stops navigation here. When this is reached from
        // handleAdClickWithFallback, event 2 has already been reported.
        if (adLoadResult.clickDisabled != 0)
            return;

        // enable_fallback is unboxed here. handleAdClick passes false, so that entry always takes
        // the plain openAdTarget branch.
        if (adLoadResult.sourceType == 4 && enable_fallback && !adLoadResult.packageName.isEmpty()) {
            String target = adLoadResult.targetUrl;
            String open = adLoadResult.landingURL;
            boolean ok = true;

            if (!target.isEmpty()) {
                // A targetUrl that differs from landingURL is opened directly. The landing target
                // then follows only for download ads: with target "a", landing "b" and
                // interactionType 1, only "a" opens.
                if (!target.equals(open)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);

                    if (adLoadResult.interactionType != 2)
                        ok = false;
                }
            } else {
                // With no targetUrl, the landing target opens only for linkType 1, 2 or 3, and any
                // other linkType opens nothing.
                int linkType = adLoadResult.linkType;
                if (linkType != 1 && linkType != 2 && linkType != 3) {
                    ok = false;
                }
            }

            if (ok) {
                openAdTarget(activity, adLoadResult);
            }
        } else {
            openAdTarget(activity, adLoadResult);
        }
    }

    //interactionType = 1 ，打开目标页；interactionType = 2 ，APP下载
    public static void openAdTarget(Activity context, AdLoadResult adLoadResult) {
        if (adLoadResult.interactionType == 1) {//打开目标页
            String url = adLoadResult.landingURL;
            Intent intent = new Intent(context, WebViewActivity.class).putExtra("url", url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (adLoadResult.interactionType == 2) {//广告类型2为APP下载
            // Any interactionType other than 1 or 2 does nothing. For downloads, downloadApk is
            // passed to PermissionUtil as the callback for the two storage permissions, with
            // request code 0.
            PermissionUtil.checkAndRequestMorePermissions(context, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            }, 0, () -> {
                /*开启下载apk引导*/
                downloadApk(context, adLoadResult);
            });
        }
    }

    public static void downloadApk(Activity activity, AdLoadResult adLoadResult) {
        // A downloader is built for the clicked ad unless one is still downloading: that one
        // answers "正在下载中...".
        if (ApkDownloader.instance == null || !ApkDownloader.instance.downloading) { //双重锁定
            // The check is repeated under the lock so that two threads that both saw no active
            // download do not each replace the instance.
            synchronized (ApkDownloader.class) {
                if (ApkDownloader.instance == null || !ApkDownloader.instance.downloading) {
                    ApkDownloader.instance = new ApkDownloader(adLoadResult);
                }
            }
        }
        // startDownload runs on whichever instance is current, so a click during an active
        // download reaches the running downloader and not a new one for this ad. The file name is
        // the current millisecond time plus ".apk", e.g. "123456789.apk".
        ApkDownloader.instance.startDownload(activity, System.currentTimeMillis() + ".apk");
    }
}
