/*
 * Lets the house splash's countdown report each remaining time and its end.
 */
package com.renvivik.adsdk;

/**
 * Countdown events of the house splash: each tick with the ms left, then the end of the countdown.
 */
public interface SplashAdCallback {
    void onTimeFinish();

    void onCountdownUpdate(int millisLeft);
}
