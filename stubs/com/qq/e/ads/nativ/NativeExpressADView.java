// Stand-in for the GDT (Tencent Youlianghui) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
// Holds the placeholder; render() reports the render, exposure when on screen, a long press closes.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import adnetstub.Placeholder;

public final class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(Placeholder.view(context, "GDT ad", 0xFF2BA245,
                () -> listener.onADClicked(this), () -> listener.onADClosed(this)));
    }

    public void render() {
        Placeholder.post(() -> {
            // Render always succeeds here; onRenderFail and onADLeftApplication are never sent.
            listener.onRenderSuccess(this);
            Placeholder.onShown(this, () -> listener.onADExposure(this));
        });
    }

    public int getECPM() { return Placeholder.ECPM; }

    public void destroy() {
        removeAllViews();
    }
}
