/*
 * Loads and plays rewarded video ads through the AnyThink ATRewardVideoAd SDK, passing each SDK
 * listener event on to the caller's RewardListener through the matching callbackReward helper.
 * requestRewardAd only loads, so a later showRewardAd call must play the ad, while
 * requestAndShowRewardAd plays it as soon as loading succeeds. Both paths share the single
 * rewardVideoAD field, which each request replaces and which is cleared after a load failure or
 * when the ad closes, so showRewardAd returns false once either has happened.
 */
package io.legado.app.allad.taku.provider

import android.app.Activity

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener

import io.legado.app.allad.core.listener.RewardListener
import io.legado.app.allad.taku.TogetherAdTaKu

abstract class TaKuProviderReward : TaKuProviderNativeExpress() {
    /**
     * Holds the ad from the most recent request; a new request overwrites it, so each instance
     * tracks only one rewarded ad at a time.
     */
    private var rewardVideoAD: ATRewardVideoAd? = null

    override fun requestRewardAd(activity: Activity, adProviderType: String, alias: String, listener: RewardListener) {
        callbackRewardStartRequest(adProviderType, alias, listener)
        // The placement id is looked up by alias in TogetherAdTaKu.idMapTaKu, so an alias with no
        // entry hands the SDK a null id.
        rewardVideoAD = ATRewardVideoAd(activity, TogetherAdTaKu.idMapTaKu[alias])
        rewardVideoAD?.setAdListener(object : ATRewardVideoListener {
            override fun onRewardedVideoAdLoaded() {
                callbackRewardLoaded(adProviderType, alias, listener)
            }

            override fun onRewardedVideoAdFailed(adError: AdError?) {
                callbackRewardFailed(adProviderType, alias, listener, adError?.code?.toInt(), adError?.desc)
                // Clearing the field makes a later showRewardAd return false instead of trying to
                // play an ad that never loaded.
                rewardVideoAD = null
            }

            override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?) {
                callbackRewardShow(adProviderType, listener)
            }

            override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?) {
                callbackRewardVideoComplete(adProviderType, listener)
            }

            override fun onRewardedVideoAdPlayFailed(adError: AdError?, adInfo: ATAdInfo?) {

            }

            override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {
                callbackRewardClosed(adProviderType, listener)
                // A closed ad is not replayed, so the reference is dropped and the next play needs
                // a fresh request.
                rewardVideoAD = null
            }

            override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?) {
                callbackRewardClicked(adProviderType, listener)
            }

            override fun onReward(adInfo: ATAdInfo?) {
                // Reported apart from play end because onReward is the SDK's reward grant, while
                // onRewardedVideoAdPlayEnd only means playback finished.
                callbackRewardVerify(adProviderType, listener)
            }

        })
        rewardVideoAD?.load()
    }


    /**
     * Returns true only when an ad object exists and the SDK reports it ready. After a load
     * failure the field is null, and while loading is still under way isAdReady is false, so both
     * cases return false.
     */
    override fun showRewardAd(activity: Activity): Boolean {
        return if (rewardVideoAD == null) {
            false
        } else if (rewardVideoAD?.isAdReady == false) {
            false
        } else {
            rewardVideoAD?.show(activity)
            true
        }
    }

    override fun requestAndShowRewardAd(activity: Activity, adProviderType: String, alias: String, listener: RewardListener) {
        callbackRewardStartRequest(adProviderType, alias, listener)
        rewardVideoAD = ATRewardVideoAd(activity, TogetherAdTaKu.idMapTaKu[alias])
        rewardVideoAD?.setAdListener(object : ATRewardVideoListener {
            override fun onRewardedVideoAdLoaded() {
                callbackRewardLoaded(adProviderType, alias, listener)
                // Showing from inside the load callback removes the need for a separate
                // showRewardAd call; its boolean result is ignored here.
                showRewardAd(activity)
            }

            override fun onRewardedVideoAdFailed(adError: AdError?) {
                callbackRewardFailed(adProviderType, alias, listener, adError?.code?.toInt(), adError?.desc)
                rewardVideoAD = null
            }

            override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo?) {
                callbackRewardShow(adProviderType, listener)
            }

            override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo?) {
                callbackRewardVideoComplete(adProviderType, listener)
            }

            override fun onRewardedVideoAdPlayFailed(adError: AdError?, adInfo: ATAdInfo?) {

            }

            override fun onRewardedVideoAdClosed(adInfo: ATAdInfo?) {
                callbackRewardClosed(adProviderType, listener)
                rewardVideoAD = null
            }

            override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo?) {
                callbackRewardClicked(adProviderType, listener)
            }

            override fun onReward(adInfo: ATAdInfo?) {
                callbackRewardVerify(adProviderType, listener)
            }

        })
        rewardVideoAD?.load(activity)
    }
}
