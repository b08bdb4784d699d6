/*
 * Looks up this app's own PackageInfo, with no extra flags, through the application instance.
 */
package io.legado.app.utils

import android.content.pm.PackageInfo
import io.legado.app.App

object SystemUtils {

    fun getPackageInfo(): PackageInfo? =
        App.instance.packageManager.getPackageInfo(App.instance.packageName, 0)
}
