package com.renvivik.adsdk;

import com.renvivik.adsdk.ad.interstitialAd.LMBInterstitialAdListener;

public final class InterstitialLoadCallback implements ResultCallback {
  public final InterstitialDialogPresenter loader;

  public InterstitialLoadCallback(InterstitialDialogPresenter loader) {
    this.loader = loader;
  }

  @Override
  public final void onSuccess(Object data) {
    AdLoadResult result = (AdLoadResult) data;
    loader.adData = result;
    // The presenter's listener is the interstitial ad's inner load listener; work on its outer instance.
    HouseInterstitialAd.LoadListener loadListener = (HouseInterstitialAd.LoadListener) loader.listener;
    HouseInterstitialAd ad = loadListener.this$0;
    ad.loaded = true;
    ad.price = result.price;
    AdReporter.reportResponse(ad.getPlacement(), ad.request);
    LMBInterstitialAdListener listener = ad.listener;
    if (listener != null) {
      // loaded and price are set either way; loadedAd is kept only when a listener exists.
      ad.loadedAd = result;
      listener.onAdLoadedCustom(AdPlatform.RENVIVIK.getType(), result);
    }
  }

  @Override
  public final void onFail(int code, String message) {
    ((HouseInterstitialAd.LoadListener) loader.listener).onAdFailed(code, message);
  }
}
