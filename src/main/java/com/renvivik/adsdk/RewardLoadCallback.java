/*
 * Checks a loaded reward ad for a playable video URL and stores its JSON on the shared event
 * dispatcher. It then reports price, load and cache to the context's callback, in that order.
 */
package com.renvivik.adsdk;

/**
 * Passes the load result on to owner.callback. A null result, or one with no video URL,
 * is reported as failure code 100.
 */
public final class RewardLoadCallback implements ResultCallback {

    public final RewardLoadContext owner;

    public RewardLoadCallback(RewardLoadContext owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        AdLoadResult adLoadResult = (AdLoadResult) result;
        if (adLoadResult == null || adLoadResult.video == null || adLoadResult.video.videoURL == null || adLoadResult.video.videoURL.isEmpty()) {
            owner.callback.onAdFailed(100, "服务器配置出现错误");
            return;
        }
        // Stored on the dispatcher before the callbacks fire, so callback code can already read
        // adJson.
        AdEventDispatcher.getInstance().adJson = AdJsonUtil.adToJson(adLoadResult);
        // Uses price, not ecpm, from the result.
        owner.callback.setPrice(adLoadResult.price);
        owner.callback.onAdLoaded();
        // onVideoCached follows onAdLoaded straight away; no download happens here.
        owner.callback.onVideoCached();
    }

    @Override
    public void onFail(int code, String message) {
        owner.callback.onAdFailed(code, message);
    }
}
