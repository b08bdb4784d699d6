/*
 * Declares what each ad network must do for splash, interstitial, native-express, reward,
 * full-screen video, self-render native and banner ads, plus protected helpers an implementation
 * calls to report a request's progress. A request method receives the provider type, an alias and
 * a listener. The implementation calls the matching helper, which writes a log line under tag for
 * start, success and failure, and then forwards the event to the listener with the provider type.
 * Show, pause, resume and destroy methods get no listener or alias, so an implementation keeps the
 * loaded ad itself between those calls.
 */
package io.legado.app.allad.core.provider

import android.app.Activity
import android.view.ViewGroup
import io.legado.app.allad.core.listener.BannerListener
import io.legado.app.allad.core.listener.FullVideoListener
import io.legado.app.allad.core.listener.InterListener
import io.legado.app.allad.core.listener.NativeExpressListener
import io.legado.app.allad.core.listener.NativeListener
import io.legado.app.allad.core.listener.RewardListener
import io.legado.app.allad.core.listener.SplashListener
import io.legado.app.allad.core.utils.logi

/**
 * One ad network behind TogetherAd. A provider is built from its class name with its no-arg
 * constructor; it reports to the request's listener through the callback helpers below.
 */
abstract class BaseAdProvider {
    /**
     * javaClass is the runtime class, so each log line carries the concrete subclass's simple name
     * rather than BaseAdProvider.
     */
    protected val tag: String = javaClass.simpleName

    /**
     * Loads and shows the splash in one call; loadOnlySplashAd followed by showSplashAd splits
     * this into two calls, and only the latter takes the container.
     */
    abstract fun loadAndShowSplashAd(activity: Activity, adProviderType: String, alias: String, container: ViewGroup, listener: SplashListener)

    abstract fun loadOnlySplashAd(activity: Activity, adProviderType: String, alias: String, listener: SplashListener)

    /** True when a splash loaded by loadOnlySplashAd was shown in the container. */
    abstract fun showSplashAd(container: ViewGroup): Boolean

    /**
     * Requests an interstitial and reports through listener; showInterAd and destroyInterAd later
     * act on the ad this request left in the provider.
     */
    abstract fun requestInterAd(activity: Activity, adProviderType: String, alias: String, listener: InterListener)

    abstract fun showInterAd(activity: Activity)

    abstract fun destroyInterAd()

    /**
     * adCount is the number of ads asked for; the loaded objects reach the listener through
     * callbackNativeExpressLoaded as an untyped list.
     */
    abstract fun getNativeExpressAdList(activity: Activity, adProviderType: String, alias: String, adCount: Int, listener: NativeExpressListener)

    abstract fun destroyNativeExpressAd(adObject: Any)

    /**
     * List objects are typed Any, so this check is how a caller can find which provider loaded an
     * object before destroying or rendering it.
     */
    abstract fun nativeExpressAdIsBelongTheProvider(adObject: Any): Boolean

    abstract fun requestRewardAd(activity: Activity, adProviderType: String, alias: String, listener: RewardListener)

    /** True when show was called on a loaded reward ad. */
    abstract fun showRewardAd(activity: Activity): Boolean

    /**
     * Single-call alternative to requestRewardAd followed by showRewardAd.
     */
    abstract fun requestAndShowRewardAd(activity: Activity, adProviderType: String, alias: String, listener: RewardListener)

    /**
     * FullVideoListener declares no methods, so no full-screen video event can be reported through
     * it.
     */
    abstract fun requestFullVideoAd(activity: Activity, adProviderType: String, alias: String, listener: FullVideoListener)

    abstract fun showFullVideoAd(activity: Activity): Boolean

    /**
     * NativeListener likewise declares no methods, and no helper below reports to it.
     */
    abstract fun getNativeAdList(activity: Activity, adProviderType: String, alias: String, maxCount: Int, listener: NativeListener)

    abstract fun nativeAdIsBelongTheProvider(adObject: Any): Boolean

    /**
     * Lifecycle calls for one self-render native object, which nativeAdIsBelongTheProvider ties to
     * this provider.
     */
    abstract fun resumeNativeAd(adObject: Any)

    abstract fun pauseNativeAd(adObject: Any)

    abstract fun destroyNativeAd(adObject: Any)

    abstract fun showBannerAd(activity: Activity, adProviderType: String, alias: String, container: ViewGroup, listener: BannerListener)

    abstract fun destroyBannerAd()

    private fun started(adProviderType: String, alias: String) = logi("$adProviderType: 开始请求 $alias", tag)

    private fun loaded(adProviderType: String, alias: String) = logi("$adProviderType: 请求成功 $alias", tag)

    /**
     * Logs the failure and builds the failedMsg text; either value may be null, e.g. code 3 with
     * message null gives "code: 3, msg: null".
     */
    private fun failed(adProviderType: String, alias: String, code: Int?, message: String?): String {
        logi("$adProviderType: 请求失败 $alias: $code, $message", tag)
        return "code: $code, msg: $message"
    }

    /**
     * Start and loaded helpers write their log line before calling the listener, so the line is
     * written even if the listener throws.
     */
    protected fun callbackSplashStartRequest(adProviderType: String, alias: String, listener: SplashListener) {
        started(adProviderType, alias)
        listener.onAdStartRequest(adProviderType)
    }

    protected fun callbackSplashLoaded(adProviderType: String, alias: String, listener: SplashListener) {
        loaded(adProviderType, alias)
        listener.onAdLoaded(adProviderType)
    }

    /**
     * The listener gets the formatted code-and-message text from failed, never the raw code.
     */
    protected fun callbackSplashFailed(adProviderType: String, alias: String, listener: SplashListener, code: Int?, message: String?) =
        listener.onAdFailed(adProviderType, failed(adProviderType, alias, code, message))

    /**
     * Events after loading (dismiss, click, exposure) are forwarded without logging; dismiss maps
     * to onAdDismissed.
     */
    protected fun callbackSplashDismiss(adProviderType: String, listener: SplashListener) = listener.onAdDismissed(adProviderType)

    protected fun callbackSplashClicked(adProviderType: String, listener: SplashListener) = listener.onAdClicked(adProviderType)

    protected fun callbackSplashExposure(adProviderType: String, listener: SplashListener) = listener.onAdExpose(adProviderType)

    protected fun callbackInterStartRequest(adProviderType: String, alias: String, listener: InterListener) {
        started(adProviderType, alias)
        listener.onAdStartRequest(adProviderType)
    }

    protected fun callbackInterLoaded(adProviderType: String, alias: String, listener: InterListener) {
        loaded(adProviderType, alias)
        listener.onAdLoaded(adProviderType)
    }

    protected fun callbackInterFailed(adProviderType: String, alias: String, listener: InterListener, code: Int?, message: String?) =
        listener.onAdFailed(adProviderType, failed(adProviderType, alias, code, message))

    protected fun callbackInterClosed(adProviderType: String, listener: InterListener) = listener.onAdClose(adProviderType)

    protected fun callbackInterClicked(adProviderType: String, listener: InterListener) = listener.onAdClicked(adProviderType)

    protected fun callbackInterExpose(adProviderType: String, listener: InterListener) = listener.onAdExpose(adProviderType)

    protected fun callbackNativeExpressStartRequest(adProviderType: String, alias: String, listener: NativeExpressListener) {
        started(adProviderType, alias)
        listener.onAdStartRequest(adProviderType)
    }

    /**
     * adList is passed on as received, so an empty list is reported as a success, not a failure.
     */
    protected fun callbackNativeExpressLoaded(adProviderType: String, alias: String, listener: NativeExpressListener, adList: List<Any>) {
        loaded(adProviderType, alias)
        listener.onAdLoaded(adProviderType, adList)
    }

    protected fun callbackNativeExpressFailed(adProviderType: String, alias: String, listener: NativeExpressListener, code: Int?, message: String?) =
        listener.onAdFailed(adProviderType, failed(adProviderType, alias, code, message))

    protected fun callbackRewardStartRequest(adProviderType: String, alias: String, listener: RewardListener) {
        started(adProviderType, alias)
        listener.onAdStartRequest(adProviderType)
    }

    protected fun callbackRewardLoaded(adProviderType: String, alias: String, listener: RewardListener) {
        loaded(adProviderType, alias)
        listener.onAdLoaded(adProviderType)
    }

    protected fun callbackRewardFailed(adProviderType: String, alias: String, listener: RewardListener, code: Int?, message: String?) =
        listener.onAdFailed(adProviderType, failed(adProviderType, alias, code, message))

    protected fun callbackRewardClosed(adProviderType: String, listener: RewardListener) = listener.onAdClose(adProviderType)

    protected fun callbackRewardClicked(adProviderType: String, listener: RewardListener) = listener.onAdClicked(adProviderType)

    /**
     * Reward show is reported as onAdExpose, the same exposure event the other formats use.
     */
    protected fun callbackRewardShow(adProviderType: String, listener: RewardListener) = listener.onAdExpose(adProviderType)

    /**
     * Verify, complete and cached are separate events with no ordering enforced here; each is
     * forwarded as soon as the implementation calls it.
     */
    protected fun callbackRewardVerify(adProviderType: String, listener: RewardListener) = listener.onAdRewardVerify(adProviderType)

    protected fun callbackRewardVideoComplete(adProviderType: String, listener: RewardListener) = listener.onAdVideoComplete(adProviderType)

    protected fun callbackRewardVideoCached(adProviderType: String, listener: RewardListener) = listener.onAdVideoCached(adProviderType)

    protected fun callbackBannerStartRequest(adProviderType: String, alias: String, listener: BannerListener) {
        started(adProviderType, alias)
        listener.onAdStartRequest(adProviderType)
    }

    protected fun callbackBannerLoaded(adProviderType: String, alias: String, listener: BannerListener) {
        loaded(adProviderType, alias)
        listener.onAdLoaded(adProviderType)
    }

    protected fun callbackBannerFailed(adProviderType: String, alias: String, listener: BannerListener, code: Int?, message: String?) =
        listener.onAdFailed(adProviderType, failed(adProviderType, alias, code, message))

    protected fun callbackBannerClicked(adProviderType: String, listener: BannerListener) = listener.onAdClicked(adProviderType)

    protected fun callbackBannerExpose(adProviderType: String, listener: BannerListener) = listener.onAdExpose(adProviderType)

    /**
     * Banner close maps to onAdClose; like click and exposure, it is not logged.
     */
    protected fun callbackBannerClosed(adProviderType: String, listener: BannerListener) = listener.onAdClose(adProviderType)
}
