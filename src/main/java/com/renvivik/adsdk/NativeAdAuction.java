/*
 * Runs one native ad request as an auction. Bid sources load first (stage 2), then a waterfall of
 * fixed-price sources (stage 1), then a single fallback loader (stage 5). Every source reports to
 * the shared AuctionListener, which reads loadStage to decide whether to wait for more bids, move
 * to the next waterfall source, start the fallback or finish. Once all bids are in, selectWinner
 * ranks them and sets the clearing price. dispatchWaterfall then decides whether a waterfall
 * source could beat that price. scheduleTimeout ends the auction with whatever is ready; every
 * listener branch checks loadFinished before reporting or advancing.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.os.Handler;

import com.renvivik.adsdk.ad.nativeAd.LMBNativeAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class NativeAdAuction {
    /**
     * Only the first entry is used, and only when its adChannelId is 10003; otherwise the auction
     * fails instead of falling back.
     */
    public ArrayList fallbackConfigs;
    public AdSlotLMB adSlot;
    public Activity activity;
    /**
     * selectWinner sorts this list in place, highest eCPM first, so later reads of indexes 0 and 1
     * are the top two bids.
     */
    public ArrayList bidSources;
    public ArrayList candidateSources;
    /**
     * Each source reports here, and the fallback loader is built with it too, so every result goes
     * through the same stage routing.
     */
    public AuctionListener auctionListener = new AuctionListener();
    public ArrayList bidConfigs;
    /**
     * A bid must be strictly above this to count; at 0.0 any positive bid that did not fail
     * counts.
     */
    public double floorEcpm = 0.0d;
    public boolean loadFinished = false;
    public LMBNativeAdListener listener;
    // 1：非竞价串行请求，2：竞价请求，5：兜底广告请求
    public int loadStage;
    /**
     * 1 reports ready views through onAdLoaded; any other value reports ad infos through
     * onAdLoadedCustom.
     */
    public int templateType = 1;
    public ArrayList nonBidConfigs;
    /**
     * Price the bid winner pays, not its own bid. Waterfall sources must clear it, and in
     * onLoadFailed a value of 0.0 is read as having no bid winner.
     */
    public double winnerEcpm = 0.0d;
    /**
     * Starts as the bid winner and is replaced by the waterfall source or fallback loader that
     * ends up serving.
     */
    public NativeAdProvider winner;
    public long startTime = 0;
    /**
     * Position of the waterfall source now loading; only onLoadFailed moves it, one step forward
     * at a time.
     */
    public int waterfallIndex = 0;
    public ArrayList waterfallSources;
    /**
     * 1 makes the winner pay its own bid; any other value charges the second-highest valid bid.
     */
    public int bidMode = 0;

    /**
     * Picks the highest valid bid and its price and notifies the bidders. It then hands over to
     * dispatchWaterfall, or to handleTimeout when timeout is true. With null or empty bidSources
     * it does nothing, so no result is reported from here.
     */
    public final void selectWinner(boolean timeout) {
        // 1. 对竞价广告进行降序排列
        if (bidSources != null && !bidSources.isEmpty()) {
            // The comparator compares rhs before lhs, which gives descending eCPM.
            Collections.sort(bidSources, (lhs, rhs) -> Double.compare(((NativeAdProvider) rhs).getECPM(), ((NativeAdProvider) lhs).getECPM()));
            ArrayList validSources = new ArrayList<>();
            Iterator it = bidSources.iterator();
            while (it.hasNext()) {
                NativeAdProvider source = (NativeAdProvider) it.next();
                Logger.i("竞价广告源：" + source.getSourceName(), "eCPM：" + source.getECPM(), "广告加载成功：" + (!source.isFailed()));
                // Failed bids and bids at or below the floor are dropped; validSources keeps the
                // sorted order.
                if (source.getECPM() > floorEcpm && !source.isFailed()) {
                    validSources.add(source);
                }
            }
            // 2. 选出竞价获胜者
            if (!validSources.isEmpty() && floorEcpm + 0.0f < ((NativeAdProvider) validSources.get(0)).getECPM()) {
                double winPrice = 0.0d;
                // Example: valid eCPMs 50 and 30 with bidMode 0 give winnerEcpm 30, and the winner
                // is the 50 source. With bidMode 1, or with only the 50 bid valid, winnerEcpm is
                // 50. Adding 0.0f leaves the value unchanged, so both branches below yield the
                // second bid.
                if (validSources.size() != 1 && bidMode != 1) {
                    if (((NativeAdProvider) validSources.get(1)).getECPM() + 0.0f < ((NativeAdProvider) validSources.get(0)).getECPM()) {
                        winPrice = ((NativeAdProvider) validSources.get(1)).getECPM() + 0.0f;
                    } else {
                        winPrice = ((NativeAdProvider) validSources.get(1)).getECPM();
                    }
                } else {
                    winPrice = ((NativeAdProvider) validSources.get(0)).getECPM();
                }
                winnerEcpm = winPrice;
                winner = (NativeAdProvider) validSources.get(0);
            }
            // 3. 广告调用竞价通知方法进行通知
            if (winner != null) {
                if (bidSources.size() > 1) {
                    // Reports the top two raw bids, which may include failed or below-floor
                    // sources; this is skipped when there is a single bidder.
                    winner.notifyBidResult(((NativeAdProvider) bidSources.get(0)).getECPM(), ((NativeAdProvider) bidSources.get(1)).getECPM());
                }
                // Each other bidder that returned a bid is told it lost, at the top eCPM.
                for (NativeAdProvider source : (ArrayList<NativeAdProvider>) bidSources) {
                    if (source != winner && source.isLoaded() && !source.isFailed()) {
                        source.notifyLoss(((NativeAdProvider) bidSources.get(0)).getECPM());
                    }
                }
            }
            // 4. 有竞价胜出者，以竞价胜出者最高目标价进行非竞价瀑布请求，否则非竞价瀑布正常请求
            if (!timeout) {
                dispatchWaterfall();
            } else {
                handleTimeout();
            }
        }
    }

    /**
     * Chooses what runs after bidding. With no bid winner, it tries the waterfall, else the
     * fallback, else fails. With a winner, it tries the waterfall only if the waterfall's top
     * configured price beats winnerEcpm; otherwise it reports the winner.
     */
    public final void dispatchWaterfall() {
        if (winner == null) {
            if (!waterfallSources.isEmpty()) {
                // In this branch the waterfall is not sorted, and loading starts at waterfallIndex
                // as it stands.
                loadStage = 1;
                ((NativeAdProvider) waterfallSources.get(waterfallIndex)).loadAd();
                Logger.i("竞价广告都失败或低于底价，进行非竞价串行请求");
                return;
            } else if (fallbackConfigs.isEmpty() || fallbackConfigs.get(0) == null || ((AdRequest.AdResponse.AdResponseItem) fallbackConfigs.get(0)).adChannelId.longValue() != 10003) {
                // Without a listener the auction just stops, and loadFinished stays false.
                if (listener != null) {
                    loadFinished = true;
                    listener.onAdFailed(107, "竞价广告都失败或低于底价，且无非竞价广告和兜底广告");
                    Logger.e("竞价广告都失败或低于底价，且无非竞价广告和兜底广告");
                    return;
                }
                return;
            } else {
                loadStage = 5;
                // The fallback loader becomes winner at once, so the stage 5 callbacks can report
                // it through getPlatformType(winner).
                winner = new LMBNativeAdLoader(activity, adSlot, (AdRequest.AdResponse.AdResponseItem) fallbackConfigs.get(0), auctionListener);
                winner.loadAd();
                Logger.i("竞价广告都失败或低于底价，且无非竞价广告，进行兜底广告请求");
                return;
            }
        }
        if (listener != null) {
            // Sorting by configured price, highest first, lets one check of index 0 decide here.
            // It also makes onLoadFailed walk the prices downward.
            Collections.sort(waterfallSources, (lhs, rhs) -> Double.compare(((NativeAdProvider) rhs).getAdSlotSource().price, ((NativeAdProvider) lhs).getAdSlotSource().price));
            // Example: the winner bids 50 but pays 30, and the top waterfall price is 40. Since 40
            // > 30, the waterfall is tried, and the bid winner is kept for onLoadFailed to fall
            // back on. At 30 or below, the winner is reported now.
            if (!waterfallSources.isEmpty() && ((NativeAdProvider) waterfallSources.get(0)).getAdSlotSource().price > winnerEcpm) {
                loadStage = 1;
                ((NativeAdProvider) waterfallSources.get(waterfallIndex)).loadAd();
                Logger.i("竞价广告最高价低于非竞价最高目标价，进行非竞价串行请求");
                return;
            }
            loadFinished = true;
            // The winner is given its clearing price, not its bid.
            winner.setEcpm(winnerEcpm);
            if (templateType == 1) {
                listener.onAdLoaded(getPlatformType(winner), winner.getNativeAdViews());
            } else {
                listener.onAdLoadedCustom(getPlatformType(winner), winner.getAdInfos());
            }
            Logger.i("竞价胜出者：" + winner.getSourceName() + "，无非竞价或高于非竞价目标价", TimeFormatter.appendElapsed(System.currentTimeMillis(), startTime, new StringBuilder("总耗时：")));
        }
    }

    /**
     * Reports whatever bid winner exists, without trying the waterfall or the fallback. Expects
     * listener to be non-null. In stage 5 winner is the fallback loader still loading, no winner.
     */
    public final void handleTimeout() {
        // The stage 1 timer also lands here, so a bid winner that was waiting on the waterfall is
        // reported without it.
        if (winner != null && loadStage != 5) {
            winner.setEcpm(winnerEcpm);
            if (templateType == 1) {
                listener.onAdLoaded(getPlatformType(winner), winner.getNativeAdViews());
            } else {
                listener.onAdLoadedCustom(getPlatformType(winner), winner.getAdInfos());
            }
            Logger.i("超时返回，竞价胜出者：" + winner.getSourceName(), TimeFormatter.appendElapsed(System.currentTimeMillis(), startTime, new StringBuilder("总耗时：")));
            return;
        }
        Logger.e("超时返回，竞价广告失败或者都低于低价");
        listener.onAdFailed(107, "超时返回，竞价广告失败或者都低于低价");
    }

    /**
     * Applies the group's targeting rules in a fixed order. The first rule that fails is logged
     * under a label built from index and returns false; true comes only when all ten pass.
     */
    public static boolean isTargetingPassed(int index, AdRequest.AdResponse request) {
        if (!TimeUtil.compareTime(request.beginTime, request.endTime)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向时间不通过");
            return false;
        } else if (!AdTargetFilter.matchesAddress(request.allAreas)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向地址不通过");
            return false;
        } else if (!AdTargetFilter.matchesWeek(request.weeks)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向星期不通过");
            return false;
        } else if (!AdTargetFilter.matchesNetwork(request.mobileNet)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向网络不通过");
            return false;
        } else if (!AdTargetFilter.matchesDeviceType(request.deviceTypes)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向设备类型不通过");
            return false;
        } else if (!AdTargetFilter.matchesBrandModel(request.models)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向设备品牌型号不通过");
            return false;
        } else if (!AdTargetFilter.checkTimeLimit(request.activationType, request.activationTime)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向开机时间不通过");
            return false;
        } else if (!AdTargetFilter.matchesAppVersion(request.appVer)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向App版本不通过");
            return false;
        } else if (!AdTargetFilter.matchesOsVersion(request.androidVer)) {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向系统版本不通过");
            return false;
        } else if (AdTargetFilter.matchesImei(request.deviceIds)) {
            return true;
        } else {
            Logger.e(ErrorFormatter.concat(index, "分组"), "定向设备ID不通过");
            return false;
        }
    }

    /**
     * Maps the provider's concrete class to a platform type string; null or any other class gives
     * "unknown".
     */
    public static String getPlatformType(NativeAdProvider ad) {
        if (ad instanceof GdtNativeAd) {
            return AdPlatform.GDT.getType();
        }
        if (ad instanceof CsjNativeAd) {
            return AdPlatform.CSJ.getType();
        }
        if (ad instanceof LMBNativeAdLoader) {
            return AdPlatform.RENVIVIK.getType();
        }
        if (ad instanceof NativeExpressAdapter) {
            return AdPlatform.BQT.getType();
        }
        if (ad instanceof KsFeedAdLoader) {
            return AdPlatform.KS.getType();
        }
        return "unknown";
    }

    /**
     * Routes each load result by loadStage and changes the outer auction's fields. The code sets
     * loadStage before each loadAd so the callback reaches the matching branch.
     */
    public final class AuctionListener implements AdLoadListener {

        public final void onLoadFailed(int code, String msg) {
            if (listener == null) {
                return;
            }
            int stage = loadStage;
            // Stage 1: a waterfall source failed, so try the next one or settle.
            if (stage == 1) {
                if (!loadFinished) {
                    // On the last waterfall source, a positive winnerEcpm means a bid winner is
                    // held, and it is reported. Otherwise the fallback runs, or the failing
                    // source's own code and message are passed on.
                    if (waterfallIndex >= waterfallSources.size() - 1) {
                        if (winnerEcpm > 0.0d) {
                            loadFinished = true;
                            winner.setEcpm(winnerEcpm);
                            if (templateType == 1) {
                                listener.onAdLoaded(getPlatformType(winner), winner.getNativeAdViews());
                            } else {
                                listener.onAdLoadedCustom(getPlatformType(winner), winner.getAdInfos());
                            }
                            Logger.i("非竞价请求全都失败，竞价胜出者：" + winner.getSourceName(), TimeFormatter.appendElapsed(System.currentTimeMillis(), startTime, new StringBuilder("总耗时：")));
                            return;
                        } else if (fallbackConfigs.isEmpty() || fallbackConfigs.get(0) == null || ((AdRequest.AdResponse.AdResponseItem) fallbackConfigs.get(0)).adChannelId.longValue() != 10003) {
                            loadFinished = true;
                            listener.onAdFailed(code, msg);
                            Logger.e("没有竞价广告或者所有竞价广告都加载失败，所有非竞价广告也加载失败，且无兜底广告");
                            return;
                        } else {
                            loadStage = 5;
                            winner = new LMBNativeAdLoader(activity, adSlot, (AdRequest.AdResponse.AdResponseItem) fallbackConfigs.get(0), auctionListener);
                            winner.loadAd();
                            Logger.i("没有竞价广告或者所有竞价广告都加载失败，所有非竞价广告也加载失败，进行兜底广告请求");
                            return;
                        }
                    } else {
                        waterfallIndex++;
                        // This uses >=, unlike the > in dispatchWaterfall. With winnerEcpm 30, a
                        // next price of 30 is still tried, while 29 ends with the bid winner. When
                        // winnerEcpm is 0, any non-negative price is tried.
                        if (((NativeAdProvider) waterfallSources.get(waterfallIndex)).getAdSlotSource().price >= winnerEcpm) {
                            ((NativeAdProvider) waterfallSources.get(waterfallIndex)).loadAd();
                            Logger.i("非竞价请求失败，下一个非竞价广告目标价大于竞价最高价，继续进行非竞价串行请求");
                            return;
                        }
                        loadFinished = true;
                        winner.setEcpm(winnerEcpm);
                        if (templateType == 1) {
                            listener.onAdLoaded(getPlatformType(winner), winner.getNativeAdViews());
                        } else {
                            listener.onAdLoadedCustom(getPlatformType(winner), winner.getAdInfos());
                        }
                        Logger.i("非竞价请求失败，且下一个非竞价广告目标价小于竞价最高价，结束非竞价请求，竞价胜出者：" + winner.getSourceName(), TimeFormatter.appendElapsed(System.currentTimeMillis(), startTime, new StringBuilder("总耗时：")));
                    }
                }
            } else if (stage == 2) {
                // Stage 2: the first loop only finds whether every bidder failed. If so, and
                // nothing has been reported, it moves on as dispatchWaterfall does with no winner.
                Iterator it = bidSources.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (!((BaseAdSource) it.next()).isFailed()) {
                            break;
                        }
                    } else if (listener != null && !loadFinished) {
                        if (!waterfallSources.isEmpty()) {
                            loadStage = 1;
                            ((NativeAdProvider) waterfallSources.get(waterfallIndex)).loadAd();
                            Logger.i("竞价广告全都失败，进行非竞价串行请求");
                            return;
                        } else if (fallbackConfigs.isEmpty() || fallbackConfigs.get(0) == null || ((AdRequest.AdResponse.AdResponseItem) fallbackConfigs.get(0)).adChannelId.longValue() != 10003) {
                            loadFinished = true;
                            listener.onAdFailed(107, "竞价广告全都失败，且无非竞价广告和兜底广告");
                            Logger.e("竞价广告全都失败，且无非竞价广告和兜底广告");
                            return;
                        } else {
                            loadStage = 5;
                            winner = new LMBNativeAdLoader(activity, adSlot, (AdRequest.AdResponse.AdResponseItem) fallbackConfigs.get(0), auctionListener);
                            winner.loadAd();
                            Logger.i("竞价广告全都失败，且无非竞价广告，进行兜底广告请求");
                            return;
                        }
                    } else {
                        break;
                    }
                }
                // Otherwise selectWinner runs once isLoaded is true for every bidder; any bidder
                // still false means more callbacks are due.
                if (bidSources != null && !bidSources.isEmpty()) {
                    Iterator it2 = bidSources.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            if (!loadFinished) {
                                selectWinner(false);
                                return;
                            }
                            return;
                        } else if (!((NativeAdProvider) it2.next()).isLoaded()) {
                            return;
                        }
                    }
                } else {
                    return;
                }
            } else if (stage == 5 && !loadFinished) {
                loadFinished = true;
                listener.onAdFailed(code, msg);
                Logger.e("所有广告加载失败");
            }
        }

        public final void onLoadSuccess(List adViews, ArrayList adInfoList) {
            if (listener == null) {
                return;
            }
            int stage = loadStage;
            if (stage == 1) {
                if (!loadFinished) {
                    loadFinished = true;
                    // The views list decides success even when templateType asks for ad infos. An
                    // empty list counts as a render failure and ends the auction without trying
                    // more waterfall sources, because loadFinished is already true.
                    if (!adViews.isEmpty()) {
                        // The serving waterfall source replaces the bid winner; setEcpm is not
                        // called on it.
                        winner = (NativeAdProvider) waterfallSources.get(waterfallIndex);
                        if (templateType == 1) {
                            listener.onAdLoaded(getPlatformType(winner), adViews);
                        } else {
                            listener.onAdLoadedCustom(getPlatformType(winner), adInfoList);
                        }
                        Logger.i(winner.getSourceName() + "广告加载了");
                        return;
                    }
                    listener.onAdFailed(0, "广告渲染失败了");
                    Logger.i(((NativeAdProvider) waterfallSources.get(waterfallIndex)).getSourceName() + "广告渲染失败了");
                }
            } else if (stage == 2) {
                // A stage 2 success waits for all bidders exactly as the failure path does.
                if (bidSources != null && !bidSources.isEmpty()) {
                    Iterator it = bidSources.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            if (!loadFinished) {
                                selectWinner(false);
                                return;
                            }
                            return;
                        } else if (!((NativeAdProvider) it.next()).isLoaded()) {
                            return;
                        }
                    }
                } else {
                    return;
                }
            } else if (stage == 5 && !loadFinished) {
                loadFinished = true;
                if (templateType == 1) {
                    // winner here is the fallback loader set when stage 5 began.
                    listener.onAdLoaded(getPlatformType(winner), adViews);
                } else {
                    listener.onAdLoadedCustom(getPlatformType(winner), adInfoList);
                }
                Logger.i(winner.getSourceName() + "兜底广告加载了", TimeFormatter.appendElapsed(System.currentTimeMillis(), startTime, new StringBuilder("总耗时：")));
            }
        }
    }

    /**
     * Declares no methods; the callbacks live on AuctionListener itself.
     */
    public interface AdLoadListener {
    }

    /**
     * Posts a one-shot check after adSlot.getDelayTime() milliseconds on a Handler bound to the
     * calling thread's Looper, so the caller's thread needs one. If nothing has been reported, the
     * check sets loadFinished first so late callbacks are ignored. Then stage 2 settles on the
     * bids already in, stages 1 and 5 go to handleTimeout, and any other stage just stops.
     */
    public final void scheduleTimeout() {
        new Handler().postDelayed(() -> {
            if (!loadFinished) {
                loadFinished = true;
                int stage = loadStage;
                if (stage != 1) {
                    if (stage != 2) {
                        if (stage == 5) {
                            handleTimeout();
                            return;
                        }
                        return;
                    }
                    NativeAdAuction.this.selectWinner(true);
                    return;
                }
                handleTimeout();
            }
        }, adSlot.getDelayTime());
    }
}
