/*
 * Checks runtime permissions and asks the user only for the ones still missing.
 */
package com.renvivik.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    public interface PermissionRequestSuccessCallBack {
        void onHasPermission();
    }

    /**
     * The permissions of the list not yet granted.
     */
    public static List<String> checkMorePermissions(Context context, String[] permissions) {
        List<String> lacked = new ArrayList<>();
        for (String permission : permissions) {
            // Anything other than PERMISSION_GRANTED counts as lacking; an empty input array gives
            // an empty list.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                lacked.add(permission);
            }
        }
        return lacked;
    }

    /**
     * Calls back at once when all are granted; otherwise asks for the lacking ones, and the answer
     * goes to the activity's onRequestPermissionsResult.
     */
    public static void checkAndRequestMorePermissions(Activity activity, String[] permissions, int requestCode, PermissionRequestSuccessCallBack callBack) {
        List<String> lacked = checkMorePermissions(activity, permissions);
        if (lacked.isEmpty()) {
            callBack.onHasPermission();
        } else {
            // Only the lacking permissions are requested, so already granted ones are not asked
            // again; onHasPermission is not called on this path, whatever the user answers.
            ActivityCompat.requestPermissions(activity, lacked.toArray(new String[0]), requestCode);
        }
    }
}
