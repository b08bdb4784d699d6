/*
 * Wraps a reward-ad event as an int type plus a payload. The ErrorInfo constructor always uses
 * type 5, and the int one uses a bare Object as payload.
 */
package com.renvivik.adsdk;

public final class RewardAdEvent {
    public final Object payload;

    public int type = 0;

    public RewardAdEvent(int type) {
        payload = new Object();
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public RewardAdEvent(ErrorInfo error) {
        this.type = 5;
        this.payload = error;
    }
}
