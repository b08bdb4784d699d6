/*
 * Turns a finished HTTP response into a typed result and hands it to the app on the main thread.
 * onSuccess parses through the subclass's onParseResponse. If parsing throws, the exception text
 * is reported as code -1 instead. The nested classes choose the result: the raw response, UTF-8
 * text or a bitmap.
 */
package com.renvivik.common.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvivik.common.utils.CommonUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * HttpUtil callbacks. The body is turned into T on the request thread; onResponse and onFailure
 * then run on the main thread. onFailure takes the HTTP status, or -1 when no answer came or the
 * body could not be read.
 */
public abstract class CallBackUtil<T> {

    abstract T onParseResponse(RealResponse response) throws Exception;

    public abstract void onFailure(int code, String errorMessage);

    public abstract void onResponse(T response);

    void onSuccess(RealResponse response) {
        T result;
        try {
            result = onParseResponse(response);
        } catch (Exception e) {
            onError(-1, String.valueOf(e));
            // The return keeps onResponse from running after a failed parse.
            return;
        }
        CommonUtil.runOnUIThread(() -> onResponse(result));
    }

    void onError(int code, String errorMessage) {
        CommonUtil.runOnUIThread(() -> onFailure(code, errorMessage));
    }

    public static abstract class CallBackDefault extends CallBackUtil<RealResponse> {
        @Override
        RealResponse onParseResponse(RealResponse response) {
            return response;
        }
    }

    public static abstract class CallBackString extends CallBackUtil<String> {
        @Override
        String onParseResponse(RealResponse response) {
            return new String(response.body, StandardCharsets.UTF_8);
        }
    }

    public static abstract class CallBackBitmap extends CallBackUtil<Bitmap> {
        @Override
        Bitmap onParseResponse(RealResponse response) throws IOException {
            Bitmap bitmap = BitmapFactory.decodeByteArray(response.body, 0, response.body.length);
            // decodeByteArray returns null for bytes it cannot decode; the exception turns that
            // into onFailure(-1, …) rather than onResponse(null).
            if (bitmap == null) {
                throw new IOException("not an image");
            }
            return bitmap;
        }
    }
}
