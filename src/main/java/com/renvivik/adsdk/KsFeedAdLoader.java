/*
 * Loads feed ads for one source slot through the KsAdSDK load manager and hands them to a
 * NativeAdAuction as LMBNativeAdView wrappers. loadAd checks its inputs, then starts an async
 * load. KsFeedLoadListener later sets the loaded and failed flags, fills feedViews and notifies
 * the AuctionListener. Each KsFeedNativeAd wrapper reads the loader's activity, adSlot, request
 * and bidPrice, so destroy clearing those fields affects every wrapper.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.renvivik.adsdk.ad.nativeAd.LMBNativeAdInteractionListener;
import com.renvivik.adsdk.ad.nativeAd.LMBNativeAdView;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public final class KsFeedAdLoader implements NativeAdProvider {

  public final AdRequest.AdResponse.AdResponseItem request;
  public Activity activity;
  public AdSlotLMB adSlot;
  public NativeAdAuction.AuctionListener listener;
  public boolean loaded = false;
  /**
   * Set on parameter errors and SDK errors, but not when the SDK returns no ads, so loaded without
   * failed does not guarantee that ads exist.
   */
  public boolean failed = false;
  /**
   * Holds KsFeedNativeAd wrappers. It stays null unless a load returns ads while a listener is
   * attached.
   */
  public ArrayList feedViews;
  /**
   * Bid price supplied through setEcpm. On show it is reported next to the SDK's own ECPM.
   */
  public double bidPrice;

  public KsFeedAdLoader(
      Activity activity,
      AdSlotLMB adSlot,
      AdRequest.AdResponse.AdResponseItem request,
      NativeAdAuction.AuctionListener listener) {
    this.activity = (Activity) ActivityUtils.unwrap(activity);
    this.adSlot = adSlot;
    this.listener = listener;
    this.request = request;
  }

  @Override
  public final void setEcpm(double ecpm) {
    this.bidPrice = ecpm;
  }

  @Override
  public final void notifyBidResult(double winEcpm, double loseEcpm) {}

  @Override
  public final void notifyLoss(double lossEcpm) {}

  @Override
  public final AdRequest.AdResponse.AdResponseItem getAdSlotSource() {
    return request;
  }

  @Override
  public final String getSourceName() {
    return "KS";
  }

  @Override
  public final void loadAd() {
    // adSlot is tested first because getPlacement dereferences it. Both flags are set so the
    // auction treats this source as finished and failed.
    if (adSlot == null || getPlacement() == null || request.sourceSlotId == null) {
      failed = true;
      loaded = true;
      if (listener != null) {
        listener.onLoadFailed(108, "参数错误");
      }
      return;
    }
    // sourceSlotId must be a decimal long, since Long.parseLong throws NumberFormatException
    // otherwise. The ad count comes from the slot.
    KsScene scene =
        new KsScene.Builder(Long.parseLong(request.sourceSlotId)).adNum(adSlot.getAdCount()).build();
    KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsFeedLoadListener());
    // The require report is sent right after the load is started; results arrive later through
    // KsFeedLoadListener.
    AdReporter.reportRequire(getPlacement(), request);
  }

  @Override
  public final double getECPM() {
    // Returns 0 before any load, after destroy, or when the load yielded no ads.
    if (feedViews == null || feedViews.isEmpty()) {
      return 0;
    }
    LMBNativeAdView nativeAdView = (LMBNativeAdView) feedViews.get(0);
    // Only the first ad counts: with three ads loaded, the ECPM of feedViews[0] is returned.
    if (nativeAdView instanceof KsFeedNativeAd) {
      KsFeedAd ksFeedAd = ((KsFeedNativeAd) nativeAdView).feedAd;
      return ksFeedAd.getECPM();
    }
    return 0;
  }

  @Override
  public final List<AdLoadResult> getAdInfos() {
    // Callers get null here, not an empty list.
    return null;
  }

  @Override
  public final boolean isLoaded() {
    return loaded;
  }

  @Override
  public final boolean isFailed() {
    return failed;
  }

  @Override
  public final List<LMBNativeAdView> getNativeAdViews() {
    // Before a load or after destroy this returns a new empty list instead of null.
    if (feedViews == null) return new ArrayList();
    return feedViews;
  }

  @Override
  public final void destroy() {
    // With activity cleared, a late onFeedAdLoad returns early, so no result reaches a cleared
    // listener.
    activity = null;
    adSlot = null;
    listener = null;
    feedViews = null;
  }

  public final AdRequest getPlacement() {
    return AdConfigCache.getConfig(adSlot.getSlotId());
  }

  /**
   * Inner class, so it reads the outer loader's activity, request and bidPrice.
   */
  public final class KsFeedNativeAd implements LMBNativeAdView {

    public final KsFeedAd feedAd;

    public KsFeedNativeAd(KsFeedAd ksFeedAd) {
      this.feedAd = ksFeedAd;
    }

    @Override
    public final View getNativeExpressView() {
      // The view is built against the loader's current activity.
      return feedAd.getFeedView(activity);
    }

    @Override
    public final void destroy() {}

    @Override
    public final void render() {
      feedAd.render(new KsAdRenderListener());
    }

    @Override
    public final void setAdNativeListener(LMBNativeAdInteractionListener interactionListener) {
      // Video config is applied only when a caller attaches a listener.
      KsAdVideoPlayConfig config =
          new KsAdVideoPlayConfig.Builder()
              .videoAutoPlayType(2)
              .build();
      feedAd.setVideoPlayConfig(config);
      feedAd.setAdInteractionListener(
          new KsFeedAd.AdInteractionListener() {
            @Override
            public void onDownloadTipsDialogShow() {
              Logger.i("广告展示下载合规弹窗");
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
              Logger.i("广告关闭下载合规弹窗");
            }

            @Override
            public void onAdClicked() {
              // The click report is sent even without an interaction listener; the typed report is
              // sent only with one.
              AdReporter.reportClick(getPlacement(), request);
              if (interactionListener != null) {
                interactionListener.onAdClicked(getSourceName());
                AdTypeReporter.report(
                    1100,
                    5,
                    AdPlatform.KS.getType(),
                    getPlacement().slotId,
                    request.sourceSlotId);
              }
            }

            @Override
            public void onAdShow() {
              // The ECPM comes from the first loaded ad, not necessarily this one.
              AdReporter.reportShow(getPlacement(), request, bidPrice, getECPM());
              if (interactionListener != null) {
                interactionListener.onAdShow(getSourceName());
                AdTypeReporter.report(
                    1200,
                    5,
                    AdPlatform.KS.getType(),
                    getPlacement().slotId,
                    request.sourceSlotId);
              }
            }

            @Override
            public void onDislikeClicked() {
              Logger.i("广告不喜欢回调");
              // A dislike is passed on to the caller as a close.
              if (interactionListener != null) interactionListener.onAdClosed();
            }
          });
    }
  }

  public final class KsFeedLoadListener implements KsLoadManager.FeedAdListener {

    @Override
    public final void onError(int code, String message) {
      Logger.e(getSourceName() + "加载失败", code, message);
      failed = true;
      loaded = true;
      if (listener != null) {
        listener.onLoadFailed(code, message);
      }
    }

    @Override
    public final void onFeedAdLoad(List<KsFeedAd> feedAds) {
      // Once destroyed, results are ignored and loaded stays unchanged.
      if (activity == null) {
        return;
      }
      // Set before the listener check; with no listener, feedViews is left unset.
      loaded = true;
      if (listener != null) {
        if (feedAds == null || feedAds.isEmpty()) {
          // An empty result is reported as code 0 while failed stays false.
          listener.onLoadFailed(0, "无信息流广告");
          return;
        }
        Logger.i(AdPlatform.KS.getType(), "信息流个数", feedAds.size());
        AdReporter.reportResponse(getPlacement(), request);

        feedViews = new ArrayList();

        for (KsFeedAd feedAd : feedAds) {
          // Null entries are skipped, so feedViews can be shorter than feedAds, or empty.
          if (feedAd == null) {
            continue;
          }
          feedViews.add(new KsFeedNativeAd(feedAd));
        }
        listener.onLoadSuccess(feedViews, null);
      }
    }
  }
}
