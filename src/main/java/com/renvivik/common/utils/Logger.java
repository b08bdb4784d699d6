/*
 * Tagged logging whose output stays off until debug() is called; each level method then prefixes
 * the caller's class, method and line. l never prints, whatever the flag says.
 */
package com.renvivik.common.utils;

public class Logger {

    private static final String TAG = "QShanSDK";
    /**
     * Public and static, so any code can also set it back to false directly.
     */
    public static boolean isDebug = false;
    //  不输出任何内容
    public static void l(Object... args) {
    }
    //  开启debug打印
    public static void debug() {
        isDebug = true;
    }
    //  Info打印
    public static void i(Object... args) {
        if (isDebug) {
            android.util.Log.i(TAG, formatMsg(args));
        }
    }
    //  Error打印
    public static void e(Object... args) {
        if (isDebug) {
            android.util.Log.e(TAG, formatMsg(args));
        }
    }
    //  Debug打印
    public static void d(Object... args) {
        if (isDebug) {
            android.util.Log.d(TAG, formatMsg(args));
        }
    }
    //  Warn打印
    public static void w(Object... args) {
        if (isDebug) {
            android.util.Log.w(TAG, formatMsg(args));
        }
    }
    //  Verbose打印
    public static void v(Object... args) {
        if (isDebug) {
            android.util.Log.v(TAG, formatMsg(args));
        }
    }
    //  报错打印
    public static void p(Object... args) {
        // Logs at the same error level as e; only the method name differs.
        if (isDebug) {
            android.util.Log.e(TAG, formatMsg(args));
        }
    }

    private static String formatMsg(Object[] args) {
        StringBuilder allMsg = new StringBuilder();
        try {
            // Index 0 is formatMsg and index 1 the public level method, so element[2] is the code
            // that called i, e and the rest.
            StackTraceElement[] element = new Throwable().getStackTrace();
            if (element.length > 3) {
                StackTraceElement stackTraceElement = element[2];
                //类名
                String className = stackTraceElement.getClassName();
                allMsg.append("[").append(className).append("]").append(",");
                //方法名
                String methodName = stackTraceElement.getMethodName();
                allMsg.append("[").append(methodName).append("]").append(",");
                //行数
                int lineNumber = stackTraceElement.getLineNumber();
                allMsg.append("[").append(lineNumber).append("]").append(",");
            }
        } catch (Exception e) {
            l("formatMsg Exception");
        }
        if (args != null) {
            for (Object object : args) {
                allMsg.append("[").append(String.valueOf(object)).append("]").append(",");
            }
        }
        return allMsg.toString();
    }

}
