// Stand-in for the Kuaishou (KS) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
// The feed view (made on the SDK's init context) is rendered by render(); shown once on screen; a click is
// the ad click, a long press the dislike.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adnetstub.Placeholder;

public final class KsFeedAd {
    private final View view;
    private AdInteractionListener listener;

    public interface AdRenderListener {
        void onAdRenderSuccess(View view);

        void onAdRenderFailed(int code, String msg);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    KsFeedAd(Context context) {
        view = Placeholder.view(context, "KS ad", 0xFFFF5000,
                () -> { if (listener != null) listener.onAdClicked(); },
                () -> { if (listener != null) listener.onDislikeClicked(); });
        Placeholder.onShown(view, () -> { if (listener != null) listener.onAdShow(); });
    }

    public View getFeedView(Context context) { return view; }
    /**
     * This is a fixed price, the same for every ad, where the real SDK gives each ad its own bid.
     */
    public int getECPM() { return Placeholder.ECPM; }
    public void setVideoPlayConfig(KsAdVideoPlayConfig config) { }
    public void setAdInteractionListener(AdInteractionListener listener) { this.listener = listener; }

    public void render(AdRenderListener renderListener) {
        // Render always succeeds here; the real SDK can report onAdRenderFailed.
        Placeholder.post(() -> renderListener.onAdRenderSuccess(view));
    }
}
