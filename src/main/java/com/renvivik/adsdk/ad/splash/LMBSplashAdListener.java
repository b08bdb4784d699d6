package com.renvivik.adsdk.ad.splash;

/**
 * Callbacks for one splash load. onAdFailed carries a numeric code, and the other callbacks carry
 * the slot id.
 */
public interface LMBSplashAdListener {

    /**
     * 请求成功
     * @param slotId 广告位ID
     */
    void onAdLoaded(String slotId);

    /**
     * 展示成功
     * @param slotId 广告位ID
     */
    void onAdShow(String slotId);

    /**
     * 广告加载失败
     * @param errorCode 错误码
     * @param error 错误描述
     */
    void onAdFailed(int errorCode, String error);
    /**
     * 广告点击
     * @param slotId 广告位ID
     */
    void onAdClicked(String slotId);

    /**
     * 广告关闭
     */
    void onAdClosed();

}
