package com.renvivik.adsdk;

import com.renvivik.adsdk.ad.interstitialAd.LMBInterstitialAdListener;

public final class InterstitialLoadCallback implements ResultCallback {
  public final InterstitialDialogPresenter presenter;

  public InterstitialLoadCallback(InterstitialDialogPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onSuccess(Object data) {
    AdLoadResult result = (AdLoadResult) data;
    presenter.adData = result;
    // The presenter's listener is the interstitial ad's inner load listener; work on its outer instance.
    RenvivikAdSource.InterstitialEventListener loadListener = (RenvivikAdSource.InterstitialEventListener) presenter.listener;
    RenvivikAdSource ad = loadListener.outer;
    ad.ready = true;
    ad.ecpm = result.price;
    AdReporter.reportResponse(ad.getSlotInfo(), ad.request);
    LMBInterstitialAdListener listener = ad.listener;
    if (listener != null) {
      // ready and ecpm are set either way; adInfo is kept only when a listener exists.
      ad.adInfo = result;
      listener.onAdLoadedCustom(AdPlatform.RENVIVIK.getType(), result);
    }
  }

  @Override
  public final void onFail(int code, String message) {
    ((RenvivikAdSource.InterstitialEventListener) presenter.listener).onAdFailed(code, message);
  }
}
