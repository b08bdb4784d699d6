/*
 * Loads and shows splash ads through the AnyThink ATSplashAd SDK and passes its events on to a
 * SplashListener through the callbackSplash helpers. loadOnlySplashAd loads the ad and records an
 * expiry time, and showSplashAd may later place the ad in a container while that time has not yet
 * passed. loadAndShowSplashAd instead shows the ad directly inside its load callback. Both paths
 * share splashAd and mContainer, and both clear them when no ad is returned or the splash is
 * dismissed, so a later showSplashAd returns false.
 */
package io.legado.app.allad.taku.provider

import android.app.Activity
import android.os.SystemClock
import android.util.Log
import android.view.ViewGroup

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener

import io.legado.app.allad.core.listener.SplashListener
import io.legado.app.allad.core.utils.logi
import io.legado.app.allad.taku.TogetherAdTaKu

abstract class TaKuProviderSplash : TaKuProviderReward() {

    private var splashAd:ATSplashAd? = null
    private var mContainer: ViewGroup? = null
    /**
     * Deadline on the elapsedRealtime clock. It starts at 0, so showSplashAd refuses to show
     * anything until a load in loadOnlySplashAd has succeeded and set the deadline.
     */
    private var mExpireTimestamp: Long = 0

    override fun loadOnlySplashAd(activity: Activity, adProviderType: String, alias: String, listener: SplashListener) {
        callbackSplashStartRequest(adProviderType, alias, listener)

        // TaKuProvider.Splash.maxFetchDelay is handed to the SDK as the last constructor argument,
        // alongside the listener that receives every load and display event.
        splashAd = ATSplashAd(activity, TogetherAdTaKu.idMapTaKu[alias],object : ATSplashAdListener{
            // For example, a load that finishes at elapsedRealtime 1,000,000 ms sets the expiry to
            // 2,800,000 ms, since 30 * 60 * 1000 is 1,800,000 ms.
            override fun onAdLoaded(isTimeout: Boolean) {
                // A loaded splash may be shown within the next 30 minutes.
                mExpireTimestamp = SystemClock.elapsedRealtime() + 30 * 60 * 1000
                callbackSplashLoaded(adProviderType, alias, listener)

            }

            override fun onAdLoadTimeout() {
                // The timeout callback carries no AdError, so the code -1 and a fixed message are
                // reported instead, and the ad fields are left as they are.
                callbackSplashFailed(adProviderType, alias, listener, -1, "加载超时")
            }

            override fun onNoAdError(adError: AdError?) {
                mContainer = null
                // Dropping the ad makes showSplashAd return false after this failed load.
                splashAd = null
                callbackSplashFailed(adProviderType, alias, listener, adError?.code?.toInt(), adError?.desc)
            }

            override fun onAdShow(adInfo: ATAdInfo?) {
                logi("$adProviderType: 广告成功展示", tag)
                callbackSplashExposure(adProviderType, listener)
            }

            override fun onAdClick(adInfo: ATAdInfo?) {
                callbackSplashClicked(adProviderType, listener)

            }

            override fun onAdDismiss(adInfo: ATAdInfo?, extraInfo: ATSplashAdExtraInfo?) {
                mContainer = null
                splashAd = null
                callbackSplashDismiss(adProviderType, listener)
            }

        },TaKuProvider.Splash.maxFetchDelay)
        splashAd?.loadAd()

    }
    override fun showSplashAd(container: ViewGroup): Boolean {
        if (splashAd == null) {
            return false
        }

        // elapsedRealtime counts from boot and ignores wall-clock changes, so any splash loaded 30
        // or more minutes earlier is refused here.
        if (SystemClock.elapsedRealtime() >= mExpireTimestamp) {
            return false
        }

        this.mContainer = container
        // A null activity is passed, so only the given container receives the ad.
        splashAd?.show(null,container)
        return true
    }

    override fun loadAndShowSplashAd(activity: Activity, adProviderType: String, alias: String, container: ViewGroup, listener: SplashListener) {
        callbackSplashStartRequest(adProviderType, alias, listener)


        splashAd = ATSplashAd(activity, TogetherAdTaKu.idMapTaKu[alias],object : ATSplashAdListener{
            override fun onAdLoaded(isTimeout: Boolean) {
                // The ad is shown before callbackSplashLoaded runs, so the listener learns of the
                // load only after display has been requested.
                splashAd?.show(activity,container)
                callbackSplashLoaded(adProviderType, alias, listener)

            }

            override fun onAdLoadTimeout() {
                callbackSplashFailed(adProviderType, alias, listener, -1, "加载超时")
            }

            override fun onNoAdError(adError: AdError?) {

                Log.d("taku1111111",adError?.desc+adError?.code+adError?.fullErrorInfo)
                mContainer = null
                splashAd = null
                callbackSplashFailed(adProviderType, alias, listener, adError?.code?.toInt(), adError?.desc)
            }

            override fun onAdShow(adInfo: ATAdInfo?) {
                logi("$adProviderType: 广告成功展示", tag)
                callbackSplashExposure(adProviderType, listener)
            }

            override fun onAdClick(adInfo: ATAdInfo?) {
                callbackSplashClicked(adProviderType, listener)

            }

            override fun onAdDismiss(adInfo: ATAdInfo?, extraInfo: ATSplashAdExtraInfo?) {
                mContainer = null
                // Clearing on dismiss ends this ad's use, so showing another splash needs a new
                // load.
                splashAd = null
                callbackSplashDismiss(adProviderType, listener)
            }

        },TaKuProvider.Splash.maxFetchDelay)
        splashAd?.loadAd()

    }

}
