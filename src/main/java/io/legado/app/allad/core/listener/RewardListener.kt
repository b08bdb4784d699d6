/*
 * Receives reward-video events: besides the request, exposure, click and close events shared with
 * other formats, it has video-cached and video-complete events, all empty by default so a listener
 * overrides only those it handles.
 */
package io.legado.app.allad.core.listener

/**
 * Reward-video callbacks, each with the type of the provider that sent it. onAdRewardVerify is the
 * reward grant.
 */
interface RewardListener {
    fun onAdStartRequest(providerType: String) {}

    fun onAdLoaded(providerType: String) {}

    fun onAdFailed(providerType: String, failedMsg: String?) {}

    fun onAdExpose(providerType: String) {}

    fun onAdClicked(providerType: String) {}

    fun onAdClose(providerType: String) {}

    fun onAdRewardVerify(providerType: String) {}

    fun onAdVideoComplete(providerType: String) {}

    fun onAdVideoCached(providerType: String) {}
}
