/*
 * Turns each frame of a ValueAnimator into the splash countdown: the int animated value, treated
 * as milliseconds left, updates the skip text and the holder's callback until it reaches 0.
 */
package com.renvivik.adsdk;

import android.animation.ValueAnimator;

public final class CountdownUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SplashAdController holder;

    public CountdownUpdateListener(SplashAdController holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (holder.callback == null) {
            return;
        }
        int value = (int) valueAnimator.getAnimatedValue();
        // At 0 the finish callback fires and the timer is cancelled. Otherwise whole seconds are
        // shown (for example, 4200 gives 4), with the prefix only when ifSkip is 0.
        // onCountdownUpdate is called only when skipText exists.
        if (value == 0) {
            holder.callback.onTimeFinish();
            if (holder.countdownTimer != null) {
                holder.countdownTimer.cancel();
            }
        } else if (holder.skipText != null) {
            if (holder.adParams.ifSkip == 0) {
                holder.skipText.setText("跳过 " + value / 1000);
            } else {
                holder.skipText.setText(String.valueOf(value / 1000));
            }
            holder.callback.onCountdownUpdate(value);
        }
    }
}
