/*
 * Timer task that, on each run, checks whether the owner's activity is in the foreground, then
 * sends message 916 to the owner's animatorHandler if it is and 915 if it is not.
 */
package com.renvivik.adsdk;

import android.app.Activity;

import java.util.TimerTask;

public final class PackageCheckTask extends TimerTask {
    public final SplashAdController owner;

    public PackageCheckTask(SplashAdController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The owner's fields are read fresh on each run, so once animatorHandler or activity is
        // null the run sends nothing.
        if (this.owner.animatorHandler == null) {
            return;
        }
        Activity activity = this.owner.activity;
        if (activity != null) {
            if (SplashAdController.isAppInForeground(this.owner, activity, activity.getPackageName())) {
                this.owner.animatorHandler.sendEmptyMessage(916);
            } else {
                this.owner.animatorHandler.sendEmptyMessage(915);
            }
        }
    }
}
