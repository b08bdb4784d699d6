/*
 * Hosts a WebView for an ad landing page and ties it to the activity lifecycle. WebViewController
 * pauses and resumes the view and the process-wide WebView timers along with the activity, and
 * onDestroy dismantles the view. Without a "url" extra, nothing is loaded or shown.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

public class WebViewActivity extends Activity {

    public WebViewController controller;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        webView = new WebView(this);
        // The controller wraps this same WebView, and onDestroy later tears down the view it
        // holds.
        controller = new WebViewController(webView);

        super.onCreate(savedInstanceState);
        // Started on an ad's landing page (AdClickHandler); subclasses set their own content.
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            setContentView(webView);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        controller.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebView view = controller.webView;
        // Timers are process-wide, so they are resumed before this WebView goes away.
        if (view != null) {
            view.resumeTimers();
        }
        // Teardown runs only on the main thread, as WebView calls require. Loading is halted and
        // pending messages are dropped first, then the view is detached from its parent. destroy()
        // comes last because a WebView should not be destroyed while still attached.
        if (view != null && Looper.myLooper() == Looper.getMainLooper()) {
            view.loadUrl("about:blank");
            view.stopLoading();
            if (view.getHandler() != null) {
                view.getHandler().removeCallbacksAndMessages(null);
            }
            view.removeAllViews();
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
            view.setWebChromeClient(null);
            view.setTag(null);
            view.getSettings().setJavaScriptEnabled(false);
            view.clearHistory();
            view.clearView();
            view.removeAllViews();
            view.destroy();
        }
    }

    /**
     * Inner, non-static class, so every instance keeps a reference to its activity.
     */
    public final class WebViewController {
        public final WebView webView;

        public WebViewController(WebView webView) {
            this.webView = webView;
        }

        public final void pause() {
            if (webView != null) {
                webView.onPause();
                // pauseTimers stops JavaScript timers for every WebView in the process, not just
                // this one.
                webView.pauseTimers();
            }
        }

        public final void resume() {
            if (webView != null) {
                webView.onResume();
                webView.resumeTimers();
            }
        }
    }
}
