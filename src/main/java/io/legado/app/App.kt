package io.legado.app

import android.app.Application
import io.legado.app.utils.SystemUtils

class App : Application() {

    @Suppress("DEPRECATION")
    val versionCode: Int by lazy { SystemUtils.getPackageInfo()?.versionCode ?: 0 }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: App

        fun instance(): App = instance
    }
}
