/*
 * Converts between dp, sp and pixels, and reports window, status bar and navigation bar sizes for
 * an Activity. Each conversion reads the Activity's resource DisplayMetrics through
 * getDisplayMetrics. getNavigationBarHeight relies on hasNavigationBar, which combines a framework
 * config flag with a system property override read by reflection.
 */
package io.legado.app.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Method;

public class ScreenUtils {

    public static int dpToPx(int dp, Activity context) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        // Casting truncates toward zero, so adding 0.5 with the sign of dp rounds half away from
        // zero: at density 2.75, 3 dp gives 8.25 + 0.5 = 8.75, cast to 8, and -3 dp gives -8.75,
        // cast to -8.
        return (int) (dp * displayMetrics.density + 0.5f * (dp >= 0 ? 1 : -1));
    }

    public static int pxToDp(int px, Activity context) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        // Truncates rather than rounds, so 10 px at density 3 gives 3 dp, not 3.33.
        return (int) (px / displayMetrics.density);
    }

    public static int spToPx(int sp, Activity context) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        // The +0.5 rounds only non-negative results, and scaledDensity also carries the user's
        // font scale, so sp and dp can differ.
        return (int) (sp * displayMetrics.scaledDensity + 0.5f);
    }

    public static int pxToSp(int px, Activity context) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        return (int) (px / displayMetrics.scaledDensity);
    }

    public static int[] getAppSize(Activity context) {
        int[] size = new int[2];
        DisplayMetrics dm = getDisplayMetrics(context);
        // Taken from resource display metrics, not from the window's measured views as
        // getScreenSize does.
        size[0] = dm.widthPixels;
        size[1] = dm.heightPixels;
        return size;
    }

    public static int[] getScreenSize(AppCompatActivity context) {
        int[] size = new int[2];
        // Reads the decor view's laid-out size, which is 0 for both entries until the view has
        // been laid out.
        View view = context.getWindow().getDecorView();
        size[0] = view.getWidth();
        size[1] = view.getHeight();
        return size;
    }

    public static int getStatusBarHeight(Activity context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen",
                "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public static int getNavigationBarHeight(Activity context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Returns 0 when the framework dimen is absent or the bar is judged hidden, even if a
        // height resource exists.
        if (resourceId > 0 && hasNavigationBar(context)) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    private static boolean hasNavigationBar(Activity context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = false;
        // getIdentifier gives 0 when no such resource exists, which leaves the default of false.
        if (id > 0) {
            hasNav = resources.getBoolean(id);
        }
        try {
            // qemu.hw.mainkeys overrides the config: "1" hides, "0" shows the navigation bar
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {
        }
        // If reflection fails, the config flag read above stands, and property values other than
        // "1" or "0" also leave it unchanged.
        return hasNav;
    }

    public static DisplayMetrics getDisplayMetrics(Activity context) {
        return context.getResources().getDisplayMetrics();
    }
}
