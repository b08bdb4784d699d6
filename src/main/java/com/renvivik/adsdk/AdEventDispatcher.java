/*
 * Keeps one dispatcher for the whole process that forwards reward-ad events to a single registered
 * RewardAdCallback. dispatch reads the listener once and returns when none is set. Otherwise it
 * maps the event's type code to one callback method. The listener and adJson fields are public and
 * shared by every user of the singleton.
 */
package com.renvivik.adsdk;

public final class AdEventDispatcher {

    public String adJson = "";
    public RewardAdCallback listener = null;

    public volatile static AdEventDispatcher instance;

    public static AdEventDispatcher getInstance() {
        // Double-checked locking: the volatile field publishes a fully built instance, and the
        // inner check stops two threads from each creating one.
        if (instance == null) {
            synchronized (AdEventDispatcher.class) {
                if (instance == null)
                    instance = new AdEventDispatcher();
            }
        }
        return instance;
    }

    public final void dispatch(RewardAdEvent event) {
        RewardAdCallback callback = this.listener;
        if (callback == null) {
            return;
        }
        // Type codes are 1 show, 2 click, 3 close, 4 video complete, 5 error and 6 reward. Any other
        // value is ignored.
        switch (event.getType()) {
            case 1:
                callback.onAdShow();
                break;
            case 2:
                callback.onAdClick();
                break;
            case 3:
                callback.onAdClose();
                break;
            case 4:
                callback.onVideoComplete();
                break;
            case 5: {
                Object payload = event.payload;
                // An error event whose payload is not an ErrorInfo is dropped without any
                // callback.
                if (payload instanceof ErrorInfo) {
                    callback.onAdError(((ErrorInfo) payload).code, ((ErrorInfo) payload).message);
                }
                break;
            }
            case 6: {
                callback.onRewardVerify();
                break;
            }
        }
    }
}
