/*
 * Robolectric tests of AdClickHandler.handleAdClick against the local AdServer. Each test gets an
 * ad through servedAd and clicks it on an activity built by Robolectric. It then checks the
 * started intents and the /track requests the server recorded. setUp resets the recorded requests
 * and the static ApkDownloader instance, then grants storage permissions and installs the
 * downloads provider package. Results and reports arrive asynchronously, so the tests hold on
 * waitFor instead of asserting at once.
 */
package com.renvivik.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.renvivik.adsdk.AdTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.renvivik.common.utils.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import adserverstub.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdClickTest {

    /**
     * This is the package of the system downloads provider; setUp installs it, and the settings
     * test disables it.
     */
    private static final String DOWNLOADS = "com.android.providers.downloads";
    private Application app;
    private String server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CommonUtil.initContext(app);
        server = AdServer.start();
        // The list is cleared after start, so requests from earlier tests cannot satisfy this
        // test's waits.
        AdServer.received.clear();
        AdSdkConfig.apiKey = "YOUR_API_KEY";
        AdSdkConfig.apiSecret = "YOUR_API_SECRET";
        AdSdkConfig.pid = "qs_app";
        // This instance is static across tests, so it is cleared to start each test with no
        // downloader.
        ApkDownloader.instance = null;
        // setup() takes the activity through resume to visible, so it has a window that dialogs
        // can attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = DOWNLOADS;
        // Registering this package makes the downloads provider look installed to package lookups.
        shadowOf(app.getPackageManager()).installPackage(downloads);
    }

    private static void waitForTrack(String event) throws InterruptedException {
        // Passes waitFor a check for a recorded /track request whose e parameter equals the event.
        waitFor(() -> AdServer.received.stream().anyMatch(r -> r.path.equals("/track") && event.equals(r.params.get("e"))));
    }

    /** The house ad of this type as the stand-in serves it. */
    private AdLoadResult servedAd(String adType) throws InterruptedException {
        List<AdLoadResult> ads = new ArrayList<>();
        // The result arrives through the callback, so it is collected in a list, and waitFor below
        // holds until the list is filled.
        AdServerRequest.requestAd(adType, "native_1", 10003L, 0, false, 0, 600, 300, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                ads.add((AdLoadResult) result);
            }

            @Override
            public void onFail(int code, String message) {
                fail(code + message);
            }
        });
        waitFor(() -> !ads.isEmpty());
        return ads.get(0);
    }

    @Test
    public void landingPageAdOpensWebViewActivityOnItsUrl() throws Exception {
        AdClickHandler.handleAdClick(activity, servedAd("ad_native"));
        waitForTrack("click");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The started intent is replayed into a built WebViewActivity, so the test can check which
        // URL its WebView loaded.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals(server + "landing.html", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void failedDeeplinkFallsBackToTheLandingPage() throws Exception {
        AdLoadResult ad = servedAd("ad_native");
        ad.deeplinkURL = "qsapp://open";
        // The added tracker makes the fallback visible as a /track request with e=deeplinkFailed.
        TrackingEvent failed = new TrackingEvent();
        failed.type = 33;
        failed.urls.add(server + "track?e=deeplinkFailed");
        ad.trackers.add(failed);
        // With activity checking on, starting an intent that no activity resolves throws, so the
        // handler must take its fallback path.
        shadowOf(app).checkActivities(true);
        AdClickHandler.handleAdClick(activity, ad);
        waitForTrack("deeplinkFailed");
        // The landing page is passed as the url extra of the next started activity.
        assertEquals(server + "landing.html", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void downloadAdDownloadsTheServedApkAndInstallsItThroughTheProvider() throws Exception {
        AdLoadResult ad = servedAd("ad_download");
        AdClickHandler.handleAdClick(activity, ad);
        waitForTrack("download");
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(dm);
        // The downloader's id finds the request it queued with the download manager's shadow.
        DownloadManager.Request request = downloads.getRequest(ApkDownloader.instance.downloadId);
        assertEquals(server + "app.apk", shadowOf(request).getUri().toString());
        // the system has downloaded it and tells the app
        File apk = new File(shadowOf(request).getDestination().getPath());
        // The file goes into the app's external Download directory under the downloader's file
        // name.
        assertEquals(new File(app.getExternalFilesDir("Download"), ApkDownloader.instance.fileName), apk);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, ApkDownloader.instance.downloadId));
        // This runs the queued receivers on the main looper, so the install intent exists before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent carries the APK MIME type and a content URI from the app's file
        // provider, built from the file's name under its download path.
        assertEquals("content://io.legado.app.fileProvider/download/" + apk.getName(), install.getDataString());
        // the APK is com.example.ad's: another app's install is not reported, the receiver waits on
        PackageInfo adApp = new PackageInfo();
        adApp.packageName = "com.example.ad";
        // When the downloaded file is parsed, it now reports the ad's package name. That lets the
        // broadcasts below be told apart as the ad's install or another app's.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), adApp);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.ad"))));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.ad")));
        shadowOf(Looper.getMainLooper()).idle();
        // Each wait checks all recorded requests, so the four reports may have arrived in any
        // order.
        for (String event : new String[]{"click", "downloaded", "install", "installed"}) waitForTrack(event);

        // a later ad gets a downloader of its own
        AdLoadResult later = servedAd("ad_download");
        // A different URL tells this ad's request apart from the first ad's.
        later.landingURL = server + "other.apk";
        AdClickHandler.handleAdClick(activity, later);
        // Reading downloadId again picks up the new instance, whose request must carry other.apk,
        // not app.apk.
        assertEquals(server + "other.apk", shadowOf(downloads.getRequest(ApkDownloader.instance.downloadId)).getUri().toString());
    }

    @Test
    public void disabledDownloadManagerAsksOnTheActivityToOpenItsSettings() throws Exception {
        // This marks the downloads provider as disabled by the user, the state the click handler
        // is meant to meet here.
        app.getPackageManager().setApplicationEnabledSetting(DOWNLOADS, PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
        AdClickHandler.handleAdClick(activity, servedAd("ad_download"));
        // ShadowDialog keeps the most recently shown dialog, so this is the one the click opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // shown in the activity's window (an Application context has no window token: BadTokenException)
        assertNotNull(dialog.getWindow().getAttributes().token);
        // Pressing the positive button leads to the settings intent checked below, and idling runs
        // its effects on the main looper.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is read from the activity's shadow, not the application's, because the dialog
        // starts it through the activity.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page opened must be the downloads provider package's own.
        assertEquals("package:" + DOWNLOADS, settings.getDataString());
    }
}
