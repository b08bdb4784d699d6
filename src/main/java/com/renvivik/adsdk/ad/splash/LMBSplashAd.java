/*
 * Loads a splash ad for one slot and holds the result until it is shown. load() waits for remote
 * config, then picks a strategy and splits its sources into bidding, waterfall and fallback groups
 * on a shared SplashBidController. It builds an adapter for each source whose SDK entry class is
 * present, starts one group and arms the controller's timeout. getPrice() and showAd() read the
 * winning adapter and its price back from the controller. destroy() releases the winner and sets
 * the controller to null, so a config callback that arrives later returns without doing anything.
 */
package com.renvivik.adsdk.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.renvivik.adsdk.AdConfigCache;
import com.renvivik.adsdk.AdConfigManager;
import com.renvivik.adsdk.BaseAdLoader;
import com.renvivik.adsdk.AdReporter;
import com.renvivik.adsdk.AdRequest;
import com.renvivik.adsdk.SplashAdSource;
import com.renvivik.adsdk.ConfigCallback;
import com.renvivik.adsdk.GdtSplashAd;
import com.renvivik.adsdk.BaiduSplashAd;
import com.renvivik.adsdk.KsSplashAdapter;
import com.renvivik.adsdk.SplashAdapter;
import com.renvivik.adsdk.SplashBidController;
import com.renvivik.adsdk.CsjSplashAdWrapper;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.NetUtils;
import com.renvivik.common.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class LMBSplashAd extends BaseAdLoader {


    /**
     * The one controller that every request on this loader shares. load() resets its per-request
     * fields instead of replacing it, and destroy() sets it to null.
     */
    private SplashBidController splashController = new SplashBidController();

    public LMBSplashAd() {

    }

    /**
     * 销毁广告
     */
    public void destroy() {
        // Destroys the winning adapter first, then drops the listeners and all adapter and source
        // lists before releasing the controller itself. A timeout still pending then does nothing.
        SplashBidController controller = this.splashController;
        controller.adLoaded = true;
        SplashAdSource winAdapter = controller.winner;
        if (winAdapter != null) {
            // The winner is destroyed before its reference is dropped, so it is released through
            // its own destroy() and not just forgotten.
            winAdapter.destroy();
            controller.winner = null;
        }
        controller.listener = null;
        controller.innerListener = null;
        controller.biddingAds = null;
        controller.nonBiddingAds = null;
        controller.biddingSources = null;
        controller.waterfallSources = null;
        controller.fallbackItems = null;
        // After this, showAd() and any later config callback find null and do nothing.
        this.splashController = null;

    }

    @Override
    public double getPrice() {
        // Stays 0 until an adapter has won. winPrice is returned only while winner is set.
        double price = 0;
        if (splashController.winner != null) {
            price = splashController.winPrice;
        }
        return price;
    }

    /**
     * 展示广告
     * @param container 展示容器
     */
    public void showAd(ViewGroup container){
        // Both a destroyed loader and a null container make this a no-op, so neither the counter
        // nor any view changes.
        if (splashController!= null && container != null) {
            container.removeAllViews();
            // 累加开屏展示次数，计数为1时先清空
            int splashADCount = PreferencesUtil.getSplashADCount();
            if (splashADCount == 1) {
                PreferencesUtil.clearSplashADCount();
            }
            // The write uses the value read before any clear, so a read of 1 stores 2 and a read
            // of 3 stores 4. load() compares this stored count against the slot's adFrequency.
            PreferencesUtil.putSplashADCount(splashADCount + 1);
            // The counter is bumped even when no adapter has won. Only a winner is drawn into the
            // container.
            if (splashController.winner != null) {
                container.removeAllViews();
                splashController.winner.showInto(container);
            }
        }
    }

    /**
     * 加载
     *
     * @param activity       Activity
     * @param adSlot         广告位
     * @param listener 监听回调
     */
    @Override
    public void load(final Activity activity,
                     final AdSlotLMB adSlot,
                     final LMBSplashAdListener listener) {
        super.load(activity, adSlot, listener);
        AdReporter.startRequire(3, adSlot.getSlotId());
        // Everything below runs in this callback, so no adapter exists until onSuccess is called,
        // and a config failure reaches the listener only through onFail.
        AdConfigManager.getInstance().loadConfig(new ConfigCallback() {
            @Override
            public void onSuccess() {
                SplashBidController controller = splashController;
                // destroy() came first: nothing is loaded or reported.
                if (controller == null) {
                    return;
                }
                // The check comes before any controller field is touched, so failing with code 112
                // leaves the previous request's state in place.
                if (!NetUtils.isNetConnected()) {
                    listener.onAdFailed(112, "\u65e0\u7f51\u7edc\u8fde\u63a5");
                    return;
                }
                controller.activity = activity;
                controller.adSlot = adSlot;
                controller.listener = listener;
                controller.startTime = System.currentTimeMillis();
                // A new request: the last one's result, winner and waterfall position don't carry over.
                controller.adLoaded = false;
                controller.winner = null;
                controller.winPrice = 0;
                controller.nonBiddingIndex = 0;
                AdRequest slotConfig = AdConfigCache.getConfig(adSlot.getSlotId());
                HashMap<Integer, AdRequest.AdResponse> strategyMap = AdConfigCache.getSlotAds(adSlot.getSlotId());
                // A slot with no config or no strategies is logged with its slot id and fails with
                // code 105.
                if (slotConfig == null || strategyMap.isEmpty()) {
                    Logger.e(adSlot.getSlotId() + "-\u5bf9\u5e94\u65e0\u914d\u7f6e\u4fe1\u606f");
                    listener.onAdFailed(105, "\u6682\u672a\u5206\u914d\u5e7f\u544a");
                    return;
                }
                // 超过开屏次数上限时不再请求（上限不大于0表示不限制）
                int maxSplashCount = slotConfig.adFrequency;
                // Worked example: with adFrequency 3, a stored count of 3 passes and a count of 4
                // fails with code 110.
                if (PreferencesUtil.getSplashADCount() > maxSplashCount && maxSplashCount > 0) {
                    listener.onAdFailed(110, "\u8bf7\u6c42\u5e7f\u544a\u6b21\u6570\u53d7\u9650");
                    return;
                }
                controller.floorPrice = slotConfig.bidFloor;
                controller.biddingMode = slotConfig.transactionMode;
                // The list is the cached strategy's own, so it is dropped, not cleared.
                controller.sourceList = null;
                // 取第一个命中的策略的广告源
                for (Integer strategyId : strategyMap.keySet()) {
                    AdRequest.AdResponse strategy = strategyMap.get(strategyId);
                    if (strategy != null && SplashBidController.checkTargeting(strategyId.intValue(), strategy)) {
                        controller.sourceList = strategy.adSlotSources;
                        break;
                    }
                }
                if (controller.sourceList == null || controller.sourceList.isEmpty()) {
                    Logger.e("\u65e0\u5e7f\u544a\u6e90\u4fe1\u606f");
                    listener.onAdFailed(105, "\u6682\u672a\u5206\u914d\u5e7f\u544a");
                    return;
                }
                // Each list is created on first use and cleared on later loads, so no source from
                // an earlier request stays in it.
                if (controller.biddingSources != null) {
                    controller.biddingSources.clear();
                } else {
                    controller.biddingSources = new ArrayList<>();
                }
                if (controller.waterfallSources != null) {
                    controller.waterfallSources.clear();
                } else {
                    controller.waterfallSources = new ArrayList<>();
                }
                if (controller.fallbackItems != null) {
                    controller.fallbackItems.clear();
                } else {
                    controller.fallbackItems = new ArrayList<>();
                }
                // 按类型分组：1非竞价 2竞价 5兜底
                for (AdRequest.AdResponse.AdResponseItem source : (ArrayList<AdRequest.AdResponse.AdResponseItem>) controller.sourceList) {
                    // Sources with a balanceMode other than 1, 2 or 5 are dropped without a log.
                    if (source.balanceMode == 1) {
                        controller.waterfallSources.add(source);
                    } else if (source.balanceMode == 2) {
                        controller.biddingSources.add(source);
                    } else if (source.balanceMode == 5) {
                        controller.fallbackItems.add(source);
                    }
                }
                if (controller.biddingAds != null) {
                    controller.biddingAds.clear();
                } else {
                    controller.biddingAds = new ArrayList<>();
                }
                // 创建竞价广告源，未接入对应SDK的跳过
                for (AdRequest.AdResponse.AdResponseItem source : (ArrayList<AdRequest.AdResponse.AdResponseItem>) controller.biddingSources) {
                    Logger.i("\u7ade\u4ef7\u5e7f\u544a\u6e90", source.adChannelId);
                    // Each channel id maps to one adapter class. For every id except 10003, the
                    // adapter is built only if Class.forName finds that SDK's entry class;
                    // otherwise the source is logged and skipped. Ids with no branch are skipped
                    // without a log.
                    if (source.adChannelId.longValue() == 10002) {
                        try {
                            Class.forName("com.qq.e.comm.managers.GDTAdSdk");
                            controller.biddingAds.add(new GdtSplashAd(controller.activity, controller.adSlot, source, controller.innerListener));
                        } catch (ClassNotFoundException e) {
                            Logger.e("\u5a92\u4f53\u672a\u63a5\u5165\u4f18\u91cf\u6c47SDK");
                        }
                    } else if (source.adChannelId.longValue() == 10005) {
                        try {
                            Class.forName("com.baidu.mobads.sdk.api.BDAdConfig");
                            controller.biddingAds.add(new BaiduSplashAd(controller.activity, controller.adSlot, source, controller.innerListener));
                        } catch (ClassNotFoundException e) {
                            Logger.e("\u5a92\u4f53\u672a\u63a5\u5165\u767e\u9752\u85e4SDK");
                        }
                    } else if (source.adChannelId.longValue() == 10004) {
                        try {
                            Class.forName("com.kwad.sdk.api.KsAdSDK");
                            controller.biddingAds.add(new KsSplashAdapter(controller.activity, controller.adSlot, source, controller.innerListener));
                        } catch (ClassNotFoundException e) {
                            Logger.e("\u5a92\u4f53\u672a\u63a5\u5165\u5feb\u624bSDK");
                        }
                    } else if (source.adChannelId.longValue() == 10003) {
                        // Channel 10003 needs no class check, so a source with this id always
                        // produces an adapter.
                        controller.biddingAds.add(new SplashAdapter(controller.activity, controller.adSlot, source, controller.innerListener));
                    }
                }
                Logger.i("\u7ade\u4ef7\u5e7f\u544a\u6e20\u9053\u6570\uff1a", controller.biddingAds.size());
                if (controller.nonBiddingAds != null) {
                    controller.nonBiddingAds.clear();
                } else {
                    controller.nonBiddingAds = new ArrayList<>();
                }
                // 创建非竞价广告源，未接入对应SDK的跳过
                for (AdRequest.AdResponse.AdResponseItem source : (ArrayList<AdRequest.AdResponse.AdResponseItem>) controller.waterfallSources) {
                    Logger.i("\u975e\u7ade\u4ef7\u5e7f\u544a\u6e90", source.adChannelId);
                    // The waterfall loop also accepts channel 10001, which the bidding loop
                    // ignores. The other ids map to the same adapters as in the bidding loop.
                    if (source.adChannelId.longValue() == 10001) {
                        try {
                            Class.forName("com.bytedance.sdk.openadsdk.TTAdConfig");
                            controller.nonBiddingAds.add(new CsjSplashAdWrapper(controller.activity, controller.adSlot, source, controller.innerListener));
                        } catch (ClassNotFoundException e) {
                            Logger.e("\u5a92\u4f53\u672a\u63a5\u5165\u7a7f\u5c71\u7532SDK");
                        }
                    } else if (source.adChannelId.longValue() == 10002) {
                        try {
                            Class.forName("com.qq.e.comm.managers.GDTAdSdk");
                            controller.nonBiddingAds.add(new GdtSplashAd(controller.activity, controller.adSlot, source, controller.innerListener));
                        } catch (ClassNotFoundException e) {
                            Logger.e("\u5a92\u4f53\u672a\u63a5\u5165\u4f18\u91cf\u6c47SDK");
                        }
                    } else if (source.adChannelId.longValue() == 10005) {
                        try {
                            Class.forName("com.baidu.mobads.sdk.api.BDAdConfig");
                            controller.nonBiddingAds.add(new BaiduSplashAd(controller.activity, controller.adSlot, source, controller.innerListener));
                        } catch (ClassNotFoundException e) {
                            Logger.e("\u5a92\u4f53\u672a\u63a5\u5165\u767e\u9752\u85e4SDK");
                        }
                    } else if (source.adChannelId.longValue() == 10004) {
                        try {
                            Class.forName("com.kwad.sdk.api.KsAdSDK");
                            controller.nonBiddingAds.add(new KsSplashAdapter(controller.activity, controller.adSlot, source, controller.innerListener));
                        } catch (ClassNotFoundException e) {
                            Logger.e("\u5a92\u4f53\u672a\u63a5\u5165\u5feb\u624bSDK");
                        }
                    } else if (source.adChannelId.longValue() == 10003) {
                        controller.nonBiddingAds.add(new SplashAdapter(controller.activity, controller.adSlot, source, controller.innerListener));
                    }
                }
                Logger.i("\u975e\u7ade\u4ef7\u5e7f\u544a\u6e20\u9053\u6570\uff1a", controller.nonBiddingAds.size());
                // Fallback sources count here even though they are not adapters yet. A config made
                // only of balanceMode 5 sources therefore reaches the fallback branch.
                if (controller.biddingAds.isEmpty() && controller.nonBiddingAds.isEmpty() && controller.fallbackItems.isEmpty()) {
                    Logger.e("\u65e0\u5e7f\u544a\u6e90\u4fe1\u606f");
                    listener.onAdFailed(105, "\u6682\u672a\u5206\u914d\u5e7f\u544a");
                    return;
                }
                // Groups are tried in order: bidding, then waterfall, then fallback. Fallback
                // items are never started here while any bidding or waterfall adapter exists.
                if (!controller.biddingAds.isEmpty()) {
                    // 竞价广告源同时请求
                    Logger.i("\u7ade\u4ef7\u5e76\u884c\u8bf7\u6c42");
                    // stage is set to the balanceMode of the group being started: 2 here, 1 for
                    // waterfall, 5 for fallback.
                    controller.stage = 2;
                    // All bidding adapters are started back to back in this one pass. Results come
                    // back through controller.innerListener, which each adapter received at
                    // construction.
                    for (SplashAdSource adapter : (ArrayList<SplashAdSource>) controller.biddingAds) {
                        adapter.load();
                    }
                } else if (!controller.nonBiddingAds.isEmpty()) {
                    // 非竞价广告源依次请求
                    Logger.i("\u975e\u7ade\u4ef7\u4e32\u884c\u8bf7\u6c42");
                    // Only one waterfall adapter is started here, the one at nonBiddingIndex.
                    controller.stage = 1;
                    ((SplashAdSource) controller.nonBiddingAds.get(controller.nonBiddingIndex)).load();
                } else if (controller.fallbackItems.get(0) != null
                        && ((AdRequest.AdResponse.AdResponseItem) controller.fallbackItems.get(0)).adChannelId.longValue() == 10003) {
                    // 仅有兜底广告源
                    Logger.i("\u515c\u5e95\u5e7f\u544a\u5355\u72ec\u8bf7\u6c42");
                    // Only the first fallback item is used, and only when its channel is 10003.
                    // With any other channel id no branch starts an adapter, and only the timeout
                    // below is armed.
                    controller.stage = 5;
                    SplashAdapter fallbackAd = new SplashAdapter(activity, adSlot,
                            (AdRequest.AdResponse.AdResponseItem) controller.fallbackItems.get(0), controller.innerListener);
                    // Unlike the other groups, the fallback adapter is made the winner before it
                    // loads. getPrice() and showAd() therefore see it as soon as this line runs.
                    controller.winner = fallbackAd;
                    fallbackAd.load();
                }
                // Every path that gets past the empty check arms the timeout, whichever group was
                // started.
                controller.startTimeout();
            }

            @Override
            public void onFail(String msg) {
                // A config failure is reported with code 500 and the manager's message, and no
                // controller field is changed.
                listener.onAdFailed(500, msg);
            }
        });

    }

    /**
     * 竞价胜出回调
     * @param price 价格
     */
    public void win(int price) {
    }

    /**
     * 竞价失败回调
     * @param price 失败价格
     * @param channelId 广告源ID
     */
    public void loss(int price, int channelId, String winChannel) {
    }
}
