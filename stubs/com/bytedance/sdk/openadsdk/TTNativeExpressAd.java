// Stand-in for the CSJ (Pangle) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
// render() reports the render; the view reports its show once attached to a window; a long press is the
// dislike (DislikeInteractionCallback.onSelected, and onAdDismiss for an AdInteractionListener).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import adnetstub.Placeholder;

public final class TTNativeExpressAd {
    /** Interaction type the stand-in reports: landing page. */
    private static final int TYPE = 3;
    private final AdSlot slot;
    private View view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = Placeholder.view(context, TTAdNative.LABEL, TTAdNative.COLOR,
                () -> { if (listener != null) listener.onAdClicked(view, TYPE); },
                () -> {
                    if (dislike != null) dislike.onSelected(0, "not interested", false);
                    if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
                });
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored and no dislike dialog appears; the real SDK shows its dislike dialog
     * in that activity and reports the user's choice.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    public void render() {
        Placeholder.post(() -> {
            if (listener != null) listener.onRenderSuccess(view, slot.widthDp, slot.heightDp);
            Placeholder.onShown(view, () -> { if (listener != null) listener.onAdShow(view, TYPE); });
        });
    }

    public void destroy() {
        listener = null;
        dislike = null;
    }
}
