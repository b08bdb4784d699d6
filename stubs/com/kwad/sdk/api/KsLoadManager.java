// Stand-in for the Kuaishou (KS) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
// A positive posId loads at once (posted to the main Looper); 0 or less fails with code 4001.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adnetstub.Placeholder;

public final class KsLoadManager {
    KsLoadManager() {
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        Placeholder.post(() -> {
            // The posId check is the only failure here; the real SDK can also fail on network,
            // fill or config errors.
            if (scene.posId <= 0) { listener.onError(4001, "bad posId"); return; }
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        Placeholder.post(() -> {
            if (scene.posId <= 0) { listener.onError(4001, "bad posId"); return; }
            List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd());
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        Placeholder.post(() -> {
            if (scene.posId <= 0) { listener.onError(4001, "bad posId"); return; }
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        Placeholder.post(() -> {
            if (scene.posId <= 0) { listener.onError(4001, "bad posId"); return; }
            List<KsFeedAd> ads = new ArrayList<>();
            // This always gives adNum ads (at least one), all on the init context; the real SDK
            // may return fewer than asked.
            for (int i = 0; i < Math.max(1, scene.adNum); i++) ads.add(new KsFeedAd(KsAdSDK.context));
            listener.onFeedAdLoad(ads);
        });
    }
}
