// Stand-in for AndroidAutoSize's AutoSizeCompat (not served here): sets the density of the given
// Resources so that the screen width measures the design width in dp.
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AutoSizeCompat {

    public static void autoConvertDensityBaseOnWidth(Resources resources, float designWidthInDp) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float density = metrics.widthPixels / designWidthInDp;
        metrics.scaledDensity = metrics.scaledDensity / metrics.density * density;
        metrics.density = density;
        metrics.densityDpi = (int) (density * 160);
    }
}
