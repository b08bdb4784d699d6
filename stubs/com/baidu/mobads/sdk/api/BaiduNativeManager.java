// Stand-in for the Baidu (Baiqingteng, mobads) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
// A non-empty ad place id loads at once (posted to the main Looper); an empty one fails (code 4001).
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import adnetstub.Placeholder;

public final class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int code, String message, ExpressResponse response);

        void onNoAd(int code, String message, ExpressResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setBidFloor(int bidFloor) { }

    public void loadExpressAd(RequestParameters params, ExpressAdListener listener) {
        Placeholder.post(() -> {
            if (adPlaceId == null || adPlaceId.isEmpty()) { listener.onNoAd(4001, "empty ad place id", null); return; }
            listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context, params)));
        });
    }
}
