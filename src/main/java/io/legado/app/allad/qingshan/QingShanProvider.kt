/*
 * Adapts the RenviVik SDK to the BaseAdProvider contract used by TogetherAd. Each request method
 * first reports the start of the request, then builds an AdSlotLMB from the alias's slot id and
 * starts an SDK load. The SDK listener's events are then relayed to the caller's listener through
 * the base class callbacks. Interstitial, reward and banner ad objects are kept in fields between
 * the request and the later show or destroy call. Splash and banner ads put themselves on screen
 * as soon as they load.
 */
package io.legado.app.allad.qingshan

import android.app.Activity
import android.view.ViewGroup
import com.renvivik.adsdk.ad.banner.LMBBannerAd
import com.renvivik.adsdk.ad.banner.LMBBannerAdListener
import com.renvivik.adsdk.ad.interstitialAd.LMBInterstitialAd
import com.renvivik.adsdk.ad.interstitialAd.LMBInterstitialAdListener
import com.renvivik.adsdk.ad.nativeAd.LMBNativeAd
import com.renvivik.adsdk.ad.nativeAd.LMBNativeAdListener
import com.renvivik.adsdk.ad.nativeAd.LMBNativeAdView
import com.renvivik.adsdk.ad.reward.LMBRewardAd
import com.renvivik.adsdk.ad.reward.LMBRewardAdListener
import com.renvivik.adsdk.ad.splash.LMBSplashAd
import com.renvivik.adsdk.ad.splash.LMBSplashAdListener
import com.renvivik.adsdk.slot.AdSlotLMB
import io.legado.app.allad.core.listener.BannerListener
import io.legado.app.allad.core.listener.FullVideoListener
import io.legado.app.allad.core.listener.InterListener
import io.legado.app.allad.core.listener.NativeExpressListener
import io.legado.app.allad.core.listener.NativeListener
import io.legado.app.allad.core.listener.RewardListener
import io.legado.app.allad.core.listener.SplashListener
import io.legado.app.allad.core.provider.BaseAdProvider
import io.legado.app.allad.core.utils.logi

/**
 * Adapter for the RenviVik SDK. Splash, interstitial, native express, reward and banner ads are wired;
 * the other ad kinds do nothing or return false.
 */
class QingShanProvider : BaseAdProvider() {
    /**
     * Holds only the most recent native express loader; each getNativeExpressAdList call replaces
     * it, and destroyNativeExpressAd acts on it.
     */
    private var nativeAdExpress: LMBNativeAd? = null
    private var rewardVideoAd: LMBRewardAd? = null
    /**
     * Set by requestInterAd, used by showInterAd, and cleared on close or by destroyInterAd.
     */
    private var interstitialAd: LMBInterstitialAd? = null
    /**
     * Held so that the next showBannerAd call or destroyBannerAd can destroy it; it is null when
     * no banner is held.
     */
    private var bannerAd: LMBBannerAd? = null

    override fun loadAndShowSplashAd(
        activity: Activity,
        adProviderType: String,
        alias: String,
        container: ViewGroup,
        listener: SplashListener
    ) {
        // Reported before the slot is built and the load starts, so the listener hears of the
        // request even if loading fails at once.
        callbackSplashStartRequest(adProviderType, alias, listener)

        // The slot id is looked up by alias in TogetherAdQs.idMapQs, which is filled by
        // TogetherAdQs.init; an alias with no entry gives null.
        val adSlot = AdSlotLMB.Builder().slotId(TogetherAdQs.idMapQs[alias])
            .adLoadType(0)
            .delayTime(2500)
            .orientation(1)
            .build()

        // Kept as a local that the listener captures, not in a field, so showSplashAd has nothing
        // to show.
        val splashAd = LMBSplashAd()
        splashAd.load(activity, adSlot, object : LMBSplashAdListener {
            override fun onAdLoaded(adId: String?) {
                callbackSplashLoaded(adProviderType, alias, listener)
                // Shown once an ad is chosen: loading and showing happen in one step.
                splashAd.showAd(container)
            }

            override fun onAdFailed(code: Int, msg: String?) {
                // The SDK's code and message are passed on unchanged, and the message may be null.
                callbackSplashFailed(adProviderType, alias, listener, code, msg)
            }

            override fun onAdClosed() {
                callbackSplashDismiss(adProviderType, listener)
                // Runs after the dismiss callback, so the listener hears of the close before this
                // splash is released.
                splashAd.destroy()
            }

            override fun onAdClicked(adId: String?) {
                callbackSplashClicked(adProviderType, listener)
            }

            override fun onAdShow(adId: String?) {
                logi("$adProviderType: 广告成功展示", tag)
                callbackSplashExposure(adProviderType, listener)
            }
        })
    }

    /**
     * Always false, because splash ads are shown inside loadAndShowSplashAd and loadOnlySplashAd
     * loads nothing.
     */
    override fun showSplashAd(container: ViewGroup): Boolean {
        return false
    }

    override fun requestInterAd(
        activity: Activity,
        adProviderType: String,
        alias: String,
        listener: InterListener
    ) {
        callbackInterStartRequest(adProviderType, alias, listener)
        val adSlot = AdSlotLMB.Builder().slotId(TogetherAdQs.idMapQs[alias])
            .adLoadType(0)
            .delayTime(2500)
            .orientation(1)
            .build()

        // A new request replaces any interstitial held before; it can be shown only after
        // onAdLoaded has been reported.
        interstitialAd = LMBInterstitialAd()
        interstitialAd?.load(activity, adSlot, object : LMBInterstitialAdListener {
            override fun onAdLoaded(adId: String?) {
                callbackInterLoaded(adProviderType, alias, listener)
            }

            override fun onAdFailed(code: Int, msg: String?) {
                // toString turns a null message into the text "null".
                callbackInterFailed(adProviderType, alias, listener, code, msg.toString())
            }

            override fun onAdClosed() {
                callbackInterClosed(adProviderType, listener)
                // Cleared after the close callback, so a later showInterAd call does nothing until
                // a new request is made.
                interstitialAd = null
            }

            override fun onAdClicked(adId: String?) {
                callbackInterClicked(adProviderType, listener)
            }

            override fun onAdShow(adId: String?) {
                callbackInterExpose(adProviderType, listener)
            }
        })
    }

    /**
     * Does nothing when no interstitial is held, for example before any request, after close, or
     * after destroyInterAd.
     */
    override fun showInterAd(activity: Activity) {
        interstitialAd?.show()
    }

    override fun destroyInterAd() {
        interstitialAd?.destroy()
        // A destroyed ad cannot be shown or destroyed again.
        interstitialAd = null
    }

    override fun getNativeExpressAdList(
        activity: Activity,
        adProviderType: String,
        alias: String,
        adCount: Int,
        listener: NativeExpressListener
    ) {
        callbackNativeExpressStartRequest(adProviderType, alias, listener)
        // Unlike the other slots, this one also carries adCount, which is passed through
        // unchanged.
        val adSlot = AdSlotLMB.Builder().slotId(TogetherAdQs.idMapQs[alias])
            .adCount(adCount)
            .adLoadType(0)
            .delayTime(2500)
            .orientation(1)
            .build()

        nativeAdExpress = LMBNativeAd()
        nativeAdExpress?.load(activity, adSlot, object : LMBNativeAdListener {
            override fun onAdFailed(code: Int, msg: String?) {
                callbackNativeExpressFailed(adProviderType, alias, listener, code, msg.toString())
            }

            override fun onAdLoaded(adId: String?, nativeExpressViewList: MutableList<LMBNativeAdView>?) {
                // A null or empty list counts as a failure, so callers only ever receive a loaded
                // list with at least one view.
                if (nativeExpressViewList?.isNotEmpty() == true) {
                    callbackNativeExpressLoaded(adProviderType, alias, listener, nativeExpressViewList)
                } else {
                    // Code 0 is used here, and the message is the adId's text ("null" if adId is
                    // null) rather than an SDK error.
                    callbackNativeExpressFailed(adProviderType, alias, listener, 0, adId.toString())
                }
            }
        })
    }

    /**
     * Any LMBNativeAdView triggers destruction of the loader held in nativeAdExpress, not of the
     * passed view itself.
     */
    override fun destroyNativeExpressAd(adObject: Any) {
        if (adObject is LMBNativeAdView) {
            nativeAdExpress?.destroy()
        }
    }

    override fun nativeExpressAdIsBelongTheProvider(adObject: Any): Boolean {
        // Ownership is decided by type alone; NativeExpressViewQs renders the same type.
        return adObject is LMBNativeAdView
    }

    override fun requestRewardAd(
        activity: Activity,
        adProviderType: String,
        alias: String,
        listener: RewardListener
    ) {
        callbackRewardStartRequest(adProviderType, alias, listener)
        val adSlot = AdSlotLMB.Builder().slotId(TogetherAdQs.idMapQs[alias])
            .adLoadType(0)
            .delayTime(2500)
            .orientation(1)
            .build()

        // A new request replaces any reward ad held before; the field is set before the load
        // result arrives.
        rewardVideoAd = LMBRewardAd()
        rewardVideoAd?.load(activity, adSlot, object : LMBRewardAdListener {
            override fun onAdLoaded(adId: String?) {
                callbackRewardLoaded(adProviderType, alias, listener)
            }

            override fun onAdFailed(code: Int, msg: String?) {
                callbackRewardFailed(adProviderType, alias, listener, code, msg.toString())
                // A failed load has nothing to show: showRewardAd returns false until another request.
                rewardVideoAd = null
            }

            override fun onAdClosed() {
                callbackRewardClosed(adProviderType, listener)
                // Cleared after the close callback, so showRewardAd returns false until another
                // request.
                rewardVideoAd = null
            }

            override fun onAdClicked(adId: String?) {
                callbackRewardClicked(adProviderType, listener)
            }

            override fun onAdShow(adId: String?) {
                callbackRewardShow(adProviderType, listener)
            }

            override fun onAdRewardVerify(adId: String?) {
                callbackRewardVerify(adProviderType, listener)
            }

            override fun onVideoComplete(adId: String?) {
                callbackRewardVideoComplete(adProviderType, listener)
            }

            override fun onVideoCached(adId: String?) {
                callbackRewardVideoCached(adProviderType, listener)
            }
        })
    }

    /**
     * True means only that an ad object exists from a request that has neither failed nor closed;
     * it does not wait for onAdLoaded.
     */
    override fun showRewardAd(activity: Activity): Boolean {
        if (rewardVideoAd == null) {
            return false
        }
        rewardVideoAd?.showRewardAd()
        return true
    }

    override fun showFullVideoAd(activity: Activity): Boolean {
        return false
    }

    /**
     * Left empty, so no full video request is made and the listener is never called.
     */
    override fun requestFullVideoAd(
        activity: Activity,
        adProviderType: String,
        alias: String,
        listener: FullVideoListener
    ) {
    }

    override fun getNativeAdList(
        activity: Activity,
        adProviderType: String,
        alias: String,
        maxCount: Int,
        listener: NativeListener
    ) {
    }

    override fun showBannerAd(
        activity: Activity,
        adProviderType: String,
        alias: String,
        container: ViewGroup,
        listener: BannerListener
    ) {
        callbackBannerStartRequest(adProviderType, alias, listener)
        // A new request replaces the banner held before.
        destroyBannerAd()
        // The slot uses the same builder settings as the interstitial and reward slots.
        val adSlot = AdSlotLMB.Builder().slotId(TogetherAdQs.idMapQs[alias])
            .adLoadType(0)
            .delayTime(2500)
            .orientation(1)
            .build()

        // The listener uses this local rather than the field, so it adds the view of the ad it was
        // created for.
        val banner = LMBBannerAd()
        bannerAd = banner
        banner.load(activity, adSlot, object : LMBBannerAdListener {
            override fun onAdLoaded(adId: String?) {
                callbackBannerLoaded(adProviderType, alias, listener)
                // The chosen banner's view goes into the container; it is shown once on screen.
                container.removeAllViews()
                container.addView(banner.bannerView)
            }

            override fun onAdFailed(code: Int, msg: String?) {
                // On failure the container is left as it was.
                callbackBannerFailed(adProviderType, alias, listener, code, msg)
            }

            override fun onAdClosed() {
                callbackBannerClosed(adProviderType, listener)
            }

            override fun onAdClicked(adId: String?) {
                callbackBannerClicked(adProviderType, listener)
            }

            override fun onAdShow(adId: String?) {
                callbackBannerExpose(adProviderType, listener)
            }
        })
    }

    /**
     * Set to null afterwards, so repeated calls and the call at the start of showBannerAd do
     * nothing when no banner is held.
     */
    override fun destroyBannerAd() {
        bannerAd?.destroy()
        bannerAd = null
    }

    override fun requestAndShowRewardAd(
        activity: Activity,
        adProviderType: String,
        alias: String,
        listener: RewardListener
    ) {
    }

    /**
     * Always false, so no native (non-express) object is claimed by this provider, and the native
     * pause, resume and destroy methods below do nothing.
     */
    override fun nativeAdIsBelongTheProvider(adObject: Any): Boolean {
        return false
    }

    override fun resumeNativeAd(adObject: Any) {
    }

    override fun pauseNativeAd(adObject: Any) {
    }

    override fun destroyNativeAd(adObject: Any) {
    }

    override fun loadOnlySplashAd(activity: Activity, adProviderType: String, alias: String, listener: SplashListener) {
    }
}
