/*
 * Wraps the activity in a weak reference and reads it straight back, so unwrap returns the same
 * activity.
 */
package com.renvivik.adsdk;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityUtils {
    public static Object unwrap(Activity activity) {
        WeakReference<Activity> weakRef = new WeakReference<Activity>(activity);
           return  weakRef.get() ;


    }
}
