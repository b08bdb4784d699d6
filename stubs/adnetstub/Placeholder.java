// Helper shared by the ad-network stand-ins (CSJ, GDT, Baidu, Kuaishou, TaKu) in stubs/: not any real SDK.
// A stand-in "ad" is a solid-coloured View with a short label ("CSJ ad"). A click on it is the ad click, a
// long press is the close/dislike/skip button; it counts as shown when it is attached to a window. All SDK
// callbacks are posted to the main Looper (Robolectric: shadowOf(getMainLooper()).idle(); the splash countdown
// needs idleFor(SPLASH_MS)).
package adnetstub;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class Placeholder {
    /** The price every stand-in reports where callers read one (1 yuan per mille, in the SDKs' unit fen):
     *  a fixed neutral number, the same for every network, so the stand-ins favour none. */
    public static final int ECPM = 100;
    /** A splash closes itself this long after it was shown, like the real count-down. */
    public static final long SPLASH_MS = 5000;

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static View view(Context context, String label, int color, Runnable click, Runnable close) {
        TextView v = new TextView(context);
        v.setText(label);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(color);
        v.setGravity(Gravity.CENTER);
        v.setMinHeight(150);
        v.setOnClickListener(x -> click.run());
        v.setOnLongClickListener(x -> { close.run(); return true; });
        return v;
    }

    /** Runs shown once, when v is (or gets) attached to a window. */
    public static void onShown(View v, Runnable shown) {
        if (v.isAttachedToWindow()) { post(shown); return; }
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View x) { x.removeOnAttachStateChangeListener(this); post(shown); }
            @Override public void onViewDetachedFromWindow(View x) { }
        });
    }

    /** A splash view: shown when attached, then closes by itself after SPLASH_MS (timeUp) unless a long press
     *  skipped it first (skip); only one of the two runs. */
    public static View splash(Context context, String label, int color, Runnable shown, Runnable click,
                              Runnable skip, Runnable timeUp) {
        boolean[] over = {false};
        View v = view(context, label, color, click, () -> { if (!over[0]) { over[0] = true; skip.run(); } });
        onShown(v, () -> {
            shown.run();
            new Handler(Looper.getMainLooper()).postDelayed(() -> { if (!over[0]) { over[0] = true; timeUp.run(); } }, SPLASH_MS);
        });
        return v;
    }

    /** Full-screen dialog for interstitial / full-screen / reward ads; a long press or back closes it. */
    public static Dialog dialog(Context context, String label, int color, Runnable shown, Runnable click, Runnable closed) {
        Dialog d = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        d.setContentView(view(context, label, color, click, d::dismiss));
        d.setOnShowListener(x -> shown.run());
        d.setOnDismissListener(x -> closed.run());
        d.show();
        return d;
    }
}
