// Stand-in for the Baidu (Baiqingteng, mobads) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
// render() reports the render; exposed when on screen; a click is the ad click; a long press closes.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import adnetstub.Placeholder;

public final class ExpressResponse {
    private final RequestParameters params;
    private final View view;
    private ExpressInteractionListener listener;
    private ExpressCloseListener closeListener;

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    public interface ExpressCloseListener {
        void onAdClose(ExpressResponse response);
    }

    ExpressResponse(Context context, RequestParameters params) {
        this.params = params;
        view = Placeholder.view(context, "BQT ad", 0xFF2F54EB,
                () -> { if (listener != null) listener.onAdClick(); },
                () -> { if (closeListener != null) closeListener.onAdClose(this); });
    }

    public View getExpressAdView() { return view; }
    public String getECPMLevel() { return String.valueOf(Placeholder.ECPM); }
    public void setInteractionListener(ExpressInteractionListener listener) { this.listener = listener; }
    public void setAdCloseListener(ExpressCloseListener listener) { closeListener = listener; }

    public void render() {
        Placeholder.post(() -> {
            if (listener != null) listener.onAdRenderSuccess(view, params.width, params.height);
            Placeholder.onShown(view, () -> { if (listener != null) listener.onAdExposed(); });
        });
    }
}
