package com.renvivik.adsdk;

/**
 * Passes the config result on to bootstrap.callback. A null result, or one with no video URL,
 * is reported as failure code 100.
 */
public final class RewardLoadCallback implements ResultCallback {

    public final AdSdkBootstrap bootstrap;

    public RewardLoadCallback(AdSdkBootstrap bootstrap) {
        this.bootstrap = bootstrap;
    }

    @Override
    public void onSuccess(Object result) {
        AdLoadResult adLoadResult = (AdLoadResult) result;
        if (adLoadResult == null || adLoadResult.stats == null || adLoadResult.stats.videoURL == null || adLoadResult.stats.videoURL.isEmpty()) {
            bootstrap.callback.onAdFailed(100, "服务器配置出现错误");
            return;
        }
        // Stored on the dispatcher before the callbacks fire, so callback code can already read
        // adJson.
        AdEventDispatcher.getInstance().adJson = AdJsonUtil.adToJson(adLoadResult);
        bootstrap.callback.setPrice(adLoadResult.price);
        bootstrap.callback.onAdLoaded();
        bootstrap.callback.onVideoCached();
    }

    @Override
    public void onFail(int code, String message) {
        bootstrap.callback.onAdFailed(code, message);
    }
}
