/*
 * Drives the Beta upgrade flow with a 300,000-byte random APK served over HTTP. serveApk starts
 * the server and installs an UpgradeInfo pointing at it before each test. stop cancels any
 * download and clears the statics afterwards. The tests cover the offer dialog on MainActivity,
 * UpgradeActivity's download, progress and install steps, cancel and the forced type, the drainage
 * promotion, and the Harmony pure-mode prompt.
 */
package io.legado.app.ui.about;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.system.BuildEx;
import com.sun.net.httpserver.HttpServer;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadTask;

import io.legado.app.R;
import io.legado.app.databinding.ActivityUpgradeBinding;
import io.legado.app.ui.main.MainActivity;
import io.legado.app.ui.widget.dialog.CheckDialog;
import io.legado.app.ui.widget.dialog.UpdateDialog;
import io.legado.app.utils.SharedPreferencesUtils;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The upgrade flow with an APK served on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled with random bytes so the saved file can be compared byte for byte.
     */
    private final byte[] apk = new byte[300_000];
    private HttpServer server;

    @Before
    public void serveApk() throws Exception {
        // A fixed seed makes the APK contents the same on every run.
        new Random(7).nextBytes(apk);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", ex -> {
            ex.sendResponseHeaders(200, apk.length);
            ex.getResponseBody().write(apk);
            ex.close();
        });
        server.start();
        // Reset because Beta's fields are static and outlive a test.
        Beta.upgradeListener = null;
        Beta.init(app, false);
        UpgradeInfo info = new UpgradeInfo();
        info.title = "春季版";
        info.versionName = "3.1.0";
        info.fileSize = apk.length;
        info.publishTime = 1700000000000L;
        info.newFeature = "修复了若干问题";
        info.upgradeType = 1;
        // The URL uses the port the server actually bound.
        info.apkUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        Beta.upgradeInfo = info;
    }

    @After
    public void stop() {
        // Cancels any running download before the server stops. The brand is reset because the
        // Harmony test sets it.
        Beta.cancelDownload();
        Beta.upgradeInfo = null;
        BuildEx.brand = null;
        server.stop(0);
    }

    private ActivityController<UpgradeActivity> upgradeScreen(int type) {
        // The extra carries the upgrade type, and setup() takes the screen through create, start
        // and resume.
        return Robolectric.buildActivity(UpgradeActivity.class,
                new Intent(app, UpgradeActivity.class).putExtra("upgradeType", type)).setup();
    }

    @Test
    public void reportedVersionIsOfferedAndAgreeOpensTheUpgradeScreen() {
        // Launching MainActivity with Beta.upgradeInfo set brings up UpdateDialog as the latest
        // dialog.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("春季版", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // For upgrade type 1 the refuse button is visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.refuse).getVisibility());
        dialog.findViewById(R.id.agree).performClick();
        // Agree forwards upgradeType 1 from the info to UpgradeActivity and dismisses the dialog.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("upgradeType", 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startDownloadsWithProgressThenAsksToInstall() throws Exception {
        ActivityUpgradeBinding b = upgradeScreen(1).get().getBinding();
        // The screen formats the info's title and version name into its labels.
        assertEquals("新版本：春季版", b.title.getText().toString());
        assertEquals("版本：3.1.0", b.version.getText().toString());
        assertEquals("修复了若干问题", b.content.getText().toString());
        assertEquals("开始下载", b.start.getText().toString());
        // Clicking start begins the download and turns the button into pause.
        b.start.performClick();
        assertEquals("暂停", b.start.getText().toString());
        List<String> shown = new ArrayList<>();
        DownloadTask task = Beta.getStrategyTask();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs main-looper tasks one at a time for at most 10 s, sleeping 5 ms when none is queued
        // so the download thread can move on. Recording the button text after each task catches
        // intermediate texts that idling the whole looper at once would skip.
        for (long end = System.currentTimeMillis() + 10_000; task.getStatus() != DownloadTask.COMPLETE
                && System.currentTimeMillis() < end; ) {
            if (looper.isIdle()) Thread.sleep(5);
            else looper.runOneTask();
            shown.add(b.start.getText().toString());
        }
        // The full size shows at some point: 300000 / 1024 = 292.96875, shown as 292.97KB.
        assertTrue(shown.toString(), shown.contains("292.97KB"));
        assertEquals("安装", b.start.getText().toString());
        // On completion the app starts an ACTION_VIEW intent with the APK MIME type to install the
        // file.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file must hold exactly the served bytes.
        assertArrayEquals(apk, Files.readAllBytes(task.getSaveFile().toPath()));
    }

    @Test
    public void cancelStopsAndClosesAndTheForcedTypeHasNoCancel() {
        UpgradeActivity forced = upgradeScreen(2).get();
        // Type 2 hides cancel, and the back key is consumed so the screen cannot be left with it.
        assertEquals(View.GONE, forced.getBinding().cancel.getVisibility());
        assertTrue(forced.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        UpgradeActivity screen = upgradeScreen(1).get();
        screen.getBinding().start.performClick();
        screen.getBinding().cancel.performClick();
        // Cancel after start deletes the task and finishes the screen.
        assertEquals(DownloadTask.DELETED, Beta.getStrategyTask().getStatus());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void everyDrainageTimesOpeningShowsThePromotionWhoseStartOpensTheUrl() {
        // The promotion is switched on with its open times set to 2.
        SharedPreferencesUtils.saveDrainageOpen(app, true);
        SharedPreferencesUtils.saveDrainageOpenTimes(app, 2);
        UpgradeActivity upgrade = upgradeScreen(1).get();
        // The first opening starts DrainageActivity.
        Intent next = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(DrainageActivity.class.getName(), next.getComponent().getClassName());
        upgradeScreen(1);
        // Robolectric records started activities in one shared queue, so null here shows the
        // second opening started nothing.
        assertNull(shadowOf(upgrade).getNextStartedActivity());
        DrainageActivity drainage = Robolectric.buildActivity(DrainageActivity.class, next).setup().get();
        drainage.getBinding().start.performClick();
        // Start opens the URL stored in preferences as the intent's data and finishes the
        // promotion.
        assertEquals(SharedPreferencesUtils.getUrl(app), shadowOf(drainage).getNextStartedActivity().getDataString());
        assertTrue(drainage.isFinishing());
    }

    @Test
    public void harmonyPureModeAsksToLeaveItBeforeDownloading() {
        // A Harmony brand makes start check pure mode before downloading.
        BuildEx.brand = "Harmony";
        ActivityController<UpgradeActivity> controller = upgradeScreen(1);
        controller.get().getBinding().start.performClick();
        CheckDialog dialog = (CheckDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The download has not begun: a CheckDialog is up and the task is still INIT.
        assertEquals(DownloadTask.INIT, Beta.getStrategyTask().getStatus());
        // The agree button is labelled as cancel here, and refuse leads to the system settings
        // screen.
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.agree)).getText().toString());
        dialog.findViewById(R.id.refuse).performClick();
        assertEquals("android.settings.SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        // Once the setting is written, pausing and resuming the screen leaves the dialog no longer
        // showing.
        Settings.Secure.putInt(app.getContentResolver(), "pure_mode_state", 1);
        controller.pause().resume();
        assertFalse(dialog.isShowing());
    }
}
