/*
 * Holds the context given at start-up and hands out its Application, tells whether this is the
 * app's main process, and runs code on the main thread. initContext must come before every
 * getApplicationContext call.
 */
package com.renvivik.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CommonUtil {

    private static Context context;

    /**
     * 保存 context
     */
    public static void initContext(Context context) {
        CommonUtil.context = context;
    }

    public static Application getApplicationContext() {
        // Throws IllegalArgumentException if initContext was never called; only the null check
        // applies, since a Context is not a String.
        Preconditions.checkNotEmpty(context, "context is null, please Init SDK");
        return (Application) context.getApplicationContext();
    }

    /**
     * 检查是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        try {
            // The main process is the one whose name equals the package name; any failure,
            // including the empty name returned below, counts as not main.
            return context.getPackageName().equals(getCurrentProcessName(context));
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * 获取Application当前的进程名
     *
     * @return 进程名
     */
    private static String getCurrentProcessName(Context context) {
        try {
            String currentProcessName = "";
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            // If no entry matches this pid, the empty string set above is returned.
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (pid == process.pid) {
                    currentProcessName = process.processName;
                }
            }
            return currentProcessName;
        } catch (Throwable throwable) {
            Logger.l("getCurrentProcessName异常");
            return "";
        }
    }


    /**
     * Bound to the main looper when the class loads, so posts from any thread land on the UI
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 切换到主线程运行
     */
    public static void runOnUIThread(Runnable runnable) {
        // On the main thread the runnable runs inline before this returns; otherwise it is queued
        // and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
