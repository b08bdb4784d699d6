/*
 * Shows short or long toasts that use the app's view_toast layout instead of the platform default
 * look. Each method inflates a fresh layout, writes the text into its tv_text view and builds a
 * new Toast around it, varying only gravity, offset and duration. The int overload first resolves
 * a string resource. Nothing is cached, so every call creates a new view and a new toast.
 */
package io.legado.app.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import io.legado.app.R;

public class ToastUtilJava {

    public static void showShort(Context context, CharSequence text) {
        // Inflated with no parent, so layout_* attributes on the layout's root element are not
        // applied.
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
        TextView mTextView = toastRoot.findViewById(R.id.tv_text);
        Toast toast = new Toast(context);//获取Toast实例
        mTextView.setText(text);
        // With bottom gravity, the 200 px y offset lifts the toast above the bottom edge of the
        // screen.
        toast.setGravity(Gravity.BOTTOM, 0, 200);//设置Toast显示位置
        toast.setDuration(Toast.LENGTH_SHORT);//设置Toast显示时间
        toast.setView(toastRoot);//添加视图文件
        toast.show();
    }

    public static void showShortCenter(Context context, CharSequence text) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
        TextView mTextView = toastRoot.findViewById(R.id.tv_text);
        Toast toast = new Toast(context);//获取Toast实例
        mTextView.setText(text);
        // With center gravity, the same 200 px offset moves the toast below the middle, unlike
        // showLongCenter, which uses 0.
        toast.setGravity(Gravity.CENTER, 0, 200);//设置Toast显示位置
        toast.setDuration(Toast.LENGTH_SHORT);//设置Toast显示时间
        toast.setView(toastRoot);//添加视图文件
        toast.show();
    }

    public static void showShort(Context context, int text) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
        TextView mTextView = toastRoot.findViewById(R.id.tv_text);
        Toast toast = new Toast(context);//获取Toast实例
        // The int is a string resource id, not a number to display, and an id with no matching
        // string makes getString throw.
        mTextView.setText(context.getString(text));
        toast.setGravity(Gravity.BOTTOM, 0, 200);//设置Toast显示位置
        toast.setDuration(Toast.LENGTH_SHORT);//设置Toast显示时间
        toast.setView(toastRoot);//添加视图文件
        toast.show();
    }

    public static void showLong(Context context, CharSequence text) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
        TextView mTextView = toastRoot.findViewById(R.id.tv_text);
        Toast toast = new Toast(context);//获取Toast实例
        mTextView.setText(text);
        toast.setGravity(Gravity.BOTTOM, 0, 200);//设置Toast显示位置
        toast.setDuration(Toast.LENGTH_LONG);//设置Toast显示时间
        toast.setView(toastRoot);//添加视图文件
        toast.show();
    }

    public static void showLongCenter(Context context, CharSequence text) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
        TextView mTextView = toastRoot.findViewById(R.id.tv_text);
        Toast toast = new Toast(context);//获取Toast实例
        mTextView.setText(text);
        // A zero offset places the toast at the exact center of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);//设置Toast显示位置
        toast.setDuration(Toast.LENGTH_LONG);//设置Toast显示时间
        toast.setView(toastRoot);//添加视图文件
        toast.show();
    }
}
