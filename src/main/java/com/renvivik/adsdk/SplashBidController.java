/*
 * Runs a splash-ad auction across several ad sources and reports one result to the outer listener.
 * Bidding sources load in parallel and are ranked by eCPM once all have reported. Non-bidding
 * sources are then tried one at a time while their target price beats the bid price, and a single
 * fallback item is tried last. One shared inner listener receives every source's callbacks and
 * routes them by the stage field. The adLoaded flag is set on each path that reports a result, so
 * later callbacks and the timeout from startTimeout are ignored.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.os.Handler;

import com.renvivik.adsdk.ad.splash.LMBSplashAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Callers fill the lists, listener, floorPrice, biddingMode, stage and startTime before any source
 * starts loading. All state is plain fields with no locking, so callbacks and the timeout are
 * expected on one thread.
 */
public final class SplashBidController {

    /**
     * Used with adSlot only to build the fallback SplashAdapter; adSlot also supplies the timeout
     * delay.
     */
    public Activity activity;
    public AdSlotLMB adSlot;
    public ArrayList sourceList;
    // 竞价广告列表
    public ArrayList biddingAds;
    // 非竞价广告列表
    public ArrayList nonBiddingAds;
    // 当前请求的非竞价广告下标
    public int nonBiddingIndex = 0;
    public ArrayList waterfallSources;
    // 兜底广告源列表
    public ArrayList fallbackItems;
    public ArrayList biddingSources;

    // 外层回调
    public LMBSplashAdListener listener;
    // 各广告源共用的内部回调
    public BiddingAdListener innerListener = new BiddingAdListener();
    // 是否已回调过外层，确保外层回调至多1次
    public boolean adLoaded = false;
    // 获胜广告源
    public SplashAdSource winner;
    // 竞价胜出价格
    public double winPrice = 0;
    // 竞价底价
    public double floorPrice = 0;
    // 竞价模式，1=一价（取最高价），其余为二价
    public int biddingMode = 0;
    // 当前所处阶段（1=非竞价，2=竞价，5=兜底）
    public int stage;
    // 总耗时的计算起点
    public long startTime = 0;

    /**
     * Routes each source callback by stage. Load and fail events drive the auction, while show,
     * click and close events are passed straight to the outer listener.
     */
    public final class BiddingAdListener implements LMBSplashAdListener {

        @Override
        public final void onAdLoaded(String source) {
            if (listener == null) {
                return;
            }

            // Only one non-bidding source loads at a time, so the source at nonBiddingIndex is
            // taken as the one that succeeded.
            if (stage == 1) {
                // 外层接口至多调用一次
                if (adLoaded) {
                    return;
                }

                adLoaded = true;

                // 非竞价广告加载成功，记为胜出者
                winner = (SplashAdSource) nonBiddingAds.get(nonBiddingIndex);
                listener.onAdLoaded(source);

                Logger.i(winner.getSourceName() + "非竞价广告加载了", TimeFormatter.appendElapsed(System.currentTimeMillis(), startTime, new StringBuilder("总耗时：")));

            } else if (stage == 2) {
                // 所有竞价广告源都返回结果后才进行竞价
                if (biddingAds == null || biddingAds.isEmpty()) {
                    return;
                }
                // A callback from one bidder is not enough to decide; this returns until every
                // bidder reports isLoaded, and only the last callback reaches chooseWinner.
                for (int i = 0; i < biddingAds.size(); i++) {
                    if (!((SplashAdSource) biddingAds.get(i)).isLoaded()) {
                        return;
                    }
                }

                // 外层接口至多调用1次，防止重复竞价
                if (adLoaded) {
                    return;
                }
                chooseWinner(false);

            } else if (stage == 5 && !adLoaded) {
                // 兜底广告加载成功
                adLoaded = true;

                listener.onAdLoaded(source);

                Logger.i(winner.getSourceName() + "兜底广告加载了", TimeFormatter.appendElapsed(System.currentTimeMillis(), startTime, new StringBuilder("总耗时：")));

            }
        }

        @Override
        public final void onAdFailed(int failedCode, String failedMsg) {
            if (listener == null) {
                return;
            }
            if (stage == 1) {
                // 单个非竞价广告源加载失败
                if (adLoaded) {
                    return;
                }

                // 还有下一个非竞价广告
                if (nonBiddingIndex < nonBiddingAds.size() - 1) {
                    ++nonBiddingIndex;
                    // winPrice is 0 when no bid won, so any non-negative target keeps the chain
                    // going. Example: with winPrice 8, a next target of 10 loads that source,
                    // while a target of 5 ends the chain and the bid winner is reported.
                    if (((SplashAdSource) nonBiddingAds.get(nonBiddingIndex)).getAdSlotSource().price >= winPrice) {
                        // 下一个非竞价广告目标价不低于竞价最高价，继续加载下一个
                        ((SplashAdSource) nonBiddingAds.get(nonBiddingIndex)).load();

                        Logger.i("非竞价请求失败，下一个非竞价广告目标价大于竞价最高价，继续进行非竞价串行请求");
                    } else {
                        // The result comes from the earlier auction, so the reported eCPM is
                        // winPrice and not the winner's raw bid.
                        adLoaded = true;
                        winner.setEcpm(winPrice);

                        // 下一个非竞价广告目标价小于竞价最高价，结束非竞价请求，竞价广告胜出
                        listener.onAdLoaded(getSourceType(winner));

                        Logger.i("非竞价请求失败，且下一个非竞价广告目标价小于竞价最高价，结束非竞价请求，竞价胜出者：" + winner.getSourceName(), TimeFormatter.appendElapsed(System.currentTimeMillis(), startTime, new StringBuilder("总耗时：")));
                    }
                    return;
                }

                // 非竞价广告都试完了
                if (winPrice > 0) {
                    // 有竞价胜出者，直接返回
                    adLoaded = true;

                    winner.setEcpm(winPrice);

                    listener.onAdLoaded(getSourceType(winner));

                    Logger.i("非竞价请求全都失败，竞价胜出者：" + winner.getSourceName(), TimeFormatter.appendElapsed(System.currentTimeMillis(), startTime, new StringBuilder("总耗时：")));
                } else {
                    // Fallback is used only when the first fallback item exists and its
                    // adChannelId is 10003. Otherwise the last non-bidding source's failure code
                    // and message go to the outer listener.
                    if (fallbackItems.isEmpty() || fallbackItems.get(0) == null || ((AdRequest.AdResponse.AdResponseItem) fallbackItems.get(0)).adChannelId.longValue() != 10003) {
                        adLoaded = true;

                        listener.onAdFailed(failedCode, failedMsg);

                        Logger.e("没有竞价广告或者所有竞价广告都加载失败，所有非竞价广告也加载失败，且无兜底广告");
                    } else {
                        // 所有非竞价广告源都失败了 ，需要进行兜底广告请求
                        stage = 5;

                        winner = new SplashAdapter(activity, adSlot, (AdRequest.AdResponse.AdResponseItem) fallbackItems.get(0), innerListener);

                        winner.load();

                        Logger.i("没有竞价广告或者所有竞价广告都加载失败，所有非竞价广告也加载失败，进行兜底广告请求");
                    }
                }

            } else if (stage == 2) {
                // 竞价广告源全部加载失败时，转入非竞价或兜底请求
                boolean allFailed = true;
                // If biddingAds is empty the loop does not run, so allFailed stays true and
                // control moves straight to non-bidding or fallback.
                for (Object item : biddingAds) {
                    if (!((SplashAdSource) item).isFailed()) {
                        allFailed = false;
                        break;
                    }
                }

                if (allFailed && !adLoaded) {
                    if (!nonBiddingAds.isEmpty()) {
                        // The stage must change before load(), because the inner listener reads
                        // stage when the non-bidding source calls back.
                        stage = 1;

                        ((SplashAdSource) nonBiddingAds.get(nonBiddingIndex)).load();

                        Logger.i("竞价广告全都失败，进行非竞价串行请求");

                    } else {
                        // 没有非竞价广告就直接兜底或者返回错误回调
                        if (fallbackItems.isEmpty() || fallbackItems.get(0) == null || ((AdRequest.AdResponse.AdResponseItem) fallbackItems.get(0)).adChannelId.longValue() != 10003) {
                            adLoaded = true;

                            listener.onAdFailed(107, "竞价广告全都失败，且无非竞价广告和兜底广告");

                            Logger.e("竞价广告全都失败，且无非竞价广告和兜底广告");
                        } else {
                            stage = 5;

                            winner = new SplashAdapter(activity, adSlot, (AdRequest.AdResponse.AdResponseItem) fallbackItems.get(0), innerListener);

                            winner.load();

                            Logger.i("竞价广告全都失败，且无非竞价广告，进行兜底广告请求");
                        }
                    }
                    return;
                }

                // 仍有竞价广告可用，等所有竞价广告源都返回结果后进行竞价
                if (biddingAds == null || biddingAds.isEmpty()) {
                    return;
                }
                for (int i = 0; i < biddingAds.size(); i++) {
                    if (!((SplashAdSource) biddingAds.get(i)).isLoaded()) {
                        return;
                    }
                }
                if (!adLoaded) {
                    chooseWinner(false);
                }
            } else if (stage == 5 && !adLoaded) {
                // 所有广告加载失败
                adLoaded = true;

                listener.onAdFailed(failedCode, failedMsg);

                Logger.e("所有广告加载失败");
            }
        }

        @Override
        public final void onAdShow(String source) {
            if (listener != null) {
                listener.onAdShow(source);
            }
        }

        @Override
        public final void onAdClicked(String source) {
            if (listener != null) {
                listener.onAdClicked(source);
            }
        }

        @Override
        public final void onAdClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }

    /**
     * Ranks the bidders, picks winner and winPrice, tells bidders their result, then either
     * continues the flow or ends it on timeout. Example: eCPMs 12, 9 and 5 with a floor of 6 leave
     * 12 and 9. In second-price mode the 12 source wins at 9; with biddingMode 1 it wins at 12.
     */
    public void chooseWinner(boolean isTimeOut) {
        if (biddingAds == null || biddingAds.isEmpty()) {
            return;
        }

        // 按eCPM降序排序
        Collections.sort(biddingAds, (s1, s2) -> Double.compare(((SplashAdSource) s2).getECPM(), ((SplashAdSource) s1).getECPM()));

        ArrayList winnerList = new ArrayList();

        for (Object item : biddingAds) {
            SplashAdSource adSource = (SplashAdSource) item;

            Logger.i("竞价广告源：" + adSource.getSourceName(), "eCPM：" + adSource.getECPM(), "广告加载成功：" + !adSource.isFailed());
            // 只保留高于底价且加载成功的广告源
            if (adSource.getECPM() > floorPrice && !adSource.isFailed()) {
                winnerList.add(adSource);
            }
        }

        if (!winnerList.isEmpty() && floorPrice + 0 < ((SplashAdSource) winnerList.get(0)).getECPM()) {
            double price = 0;
            // With a single valid bid there is no second price, so the top price is used whatever
            // the mode.
            if (winnerList.size() == 1 || biddingMode == 1) {
                // 一价：取最高价
                price = ((SplashAdSource) winnerList.get(0)).getECPM();
            } else {
                // 二价：取第二高价
                price = ((SplashAdSource) winnerList.get(1)).getECPM() + 0 < ((SplashAdSource) winnerList.get(0)).getECPM() ? ((SplashAdSource) winnerList.get(1)).getECPM() + 0 : ((SplashAdSource) winnerList.get(1)).getECPM();
            }

            winPrice = price;
            winner = (SplashAdSource) winnerList.get(0);
        }

        // The bid result uses biddingAds, not winnerList, so the second value may come from a
        // failed or below-floor bidder.
        if (winner != null) {
            // 竞价广告数量>1才设置最高价和次高价
            if (biddingAds.size() > 1) {
                winner.notifyBidResult(((SplashAdSource) biddingAds.get(0)).getECPM(), ((SplashAdSource) biddingAds.get(1)).getECPM());
            }
            // Each other bidder that returned a bid is told it lost, at the top eCPM.
            for (Object item : biddingAds) {
                SplashAdSource source = (SplashAdSource) item;
                if (source != winner && source.isLoaded() && !source.isFailed()) {
                    source.notifyLoss(((SplashAdSource) biddingAds.get(0)).getECPM());
                }
            }
        }

        // 进行竞价结果处理
        if (!isTimeOut) {
            resolveResult();
        } else {
            onTimeout();
        }
    }

    /**
     * Decides what follows an auction. A bid winner is reported unless some non-bidding target
     * price is higher. With no bid winner, non-bidding, then fallback, then failure code 107 are
     * tried in that order.
     */
    public void resolveResult() {
        if (winner != null) {
            // 有竞价胜出者，还需要拿最好的非竞价广告目标价与胜出价比较
            if (listener == null) {
                return;
            }
            // 按照目标价降序排序
            Collections.sort(nonBiddingAds, (s1, s2) -> Double.compare(((SplashAdSource) s2).getAdSlotSource().price, ((SplashAdSource) s1).getAdSlotSource().price));
            // The comparison is strict, so a non-bidding target equal to winPrice lets the bid
            // winner win. Example: winPrice 9 against a best target of 15 starts the non-bidding
            // chain.
            if (!nonBiddingAds.isEmpty() && ((SplashAdSource) nonBiddingAds.get(0)).getAdSlotSource().price > winPrice) {
                stage = 1;
                ((SplashAdSource) nonBiddingAds.get(nonBiddingIndex)).load();

                Logger.i("竞价广告最高价低于非竞价最高目标价，进行非竞价串行请求");
            } else {
                // Setting adLoaded first blocks stage-2 callbacks from repeating the auction and
                // silences the pending timeout.
                adLoaded = true;

                winner.setEcpm(winPrice);

                listener.onAdLoaded(getSourceType(winner));

                Logger.i("竞价胜出者：" + winner.getSourceName() + "，无非竞价或高于非竞价目标价", TimeFormatter.appendElapsed(System.currentTimeMillis(), startTime, new StringBuilder("总耗时：")));
            }
        } else {
            // 竞价广告都失败了，尝试进行非竞价广告请求
            if (!nonBiddingAds.isEmpty()) {
                stage = 1;

                ((SplashAdSource) nonBiddingAds.get(nonBiddingIndex)).load();

                Logger.i("竞价广告都失败或低于底价，进行非竞价串行请求");
            } else if (!fallbackItems.isEmpty() && fallbackItems.get(0) != null && ((AdRequest.AdResponse.AdResponseItem) fallbackItems.get(0)).adChannelId.longValue() == 10003) {
                // 没有非竞价广告，进行兜底广告请求
                stage = 5;

                winner = new SplashAdapter(activity, adSlot, (AdRequest.AdResponse.AdResponseItem) fallbackItems.get(0), innerListener);

                winner.load();

                Logger.i("竞价广告都失败或低于底价，且无非竞价广告，进行兜底广告请求");
            } else {
                if (listener == null) {
                    return;
                }
                adLoaded = true;

                listener
                        .onAdFailed(107, "竞价广告都失败或低于底价，且无非竞价广告和兜底广告");

                Logger.e("竞价广告都失败或低于底价，且无非竞价广告和兜底广告");

            }
        }
    }

    /**
     * Callers set adLoaded before calling this, so no later callback reports a second result. In
     * stage 5 winner is the fallback still loading, so the timeout reports failure.
     */
    public void onTimeout() {
        // Outside stage 5, a non-null winner is a bid or non-bidding source that already loaded.
        // It is reported with winPrice as its eCPM, and the outer listener is called without a
        // null check.
        if (winner != null && stage != 5) {
            winner.setEcpm(winPrice);
            listener.onAdLoaded(getSourceType(winner));

            Logger.i("超时返回，竞价胜出者：" + winner.getSourceName(), TimeFormatter.appendElapsed(System.currentTimeMillis(), startTime, new StringBuilder("总耗时：")));
        } else {
            Logger.e("超时返回，竞价广告失败或者都低于低价");
            listener.onAdFailed(107, "超时返回，竞价广告失败或者都低于低价");
        }
    }

    /**
     * Applies each targeting check to a group in a fixed order and returns true only if all pass.
     * The first failing check logs its reason with the group index i and returns false.
     */
    public static boolean checkTargeting(int i, AdRequest.AdResponse group) {
        if (TimeUtil.compareTime(group.beginTime, group.endTime)) {
            if (AdTargetFilter.matchesAddress(group.allAreas)) {
                if (AdTargetFilter.matchesWeek(group.weeks)) {
                    if (AdTargetFilter.matchesNetwork(group.mobileNet)) {
                        if (AdTargetFilter.matchesDeviceType(group.deviceTypes)) {
                            if (AdTargetFilter.matchesBrandModel(group.models)) {
                                // Checks the group's activationType and activationTime pair
                                // through checkTimeLimit.
                                if (AdTargetFilter.checkTimeLimit(group.activationType, group.activationTime)) {
                                    if (AdTargetFilter.matchesAppVersion(group.appVer)) {
                                        if (AdTargetFilter.matchesOsVersion(group.androidVer)) {
                                            if (AdTargetFilter.matchesImei(group.deviceIds)) {
                                                return true;
                                            } else {
                                                Logger.e(ErrorFormatter.concat(i, "分组"), "定向设备ID不通过");
                                            }
                                        } else {
                                            Logger.e(ErrorFormatter.concat(i, "分组"), "定向系统版本不通过");
                                        }
                                    } else {
                                        Logger.e(ErrorFormatter.concat(i, "分组"), "定向App版本不通过");
                                    }
                                } else {
                                    Logger.e(ErrorFormatter.concat(i, "分组"), "定向开机时间不通过");
                                }
                            } else {
                                Logger.e(ErrorFormatter.concat(i, "分组"), "定向设备品牌型号不通过");
                            }
                        } else {
                            Logger.e(ErrorFormatter.concat(i, "分组"), "定向设备类型不通过");
                        }
                    } else {
                        Logger.e(ErrorFormatter.concat(i, "分组"), "定向网络不通过");
                    }
                } else {
                    Logger.e(ErrorFormatter.concat(i, "分组"), "定向星期不通过");
                }
            } else {
                Logger.e(ErrorFormatter.concat(i, "分组"), "定向地址不通过");
            }
        } else {
            Logger.e(ErrorFormatter.concat(i, "分组"), "定向时间不通过");
        }
        return false;
    }

    /**
     * Maps the concrete source class to its platform type string for the outer listener. Any other
     * class yields "unknown".
     */
    public static String getSourceType(SplashAdSource winner) {
        if (winner instanceof GdtSplashAd) {
            return AdPlatform.GDT.getType();
        } else if (winner instanceof CsjSplashAdWrapper) {
            return AdPlatform.CSJ.getType();
        } else if (winner instanceof SplashAdapter) {
            return AdPlatform.RENVIVIK.getType();
        } else if (winner instanceof BaiduSplashAd) {
            return AdPlatform.BQT.getType();
        } else if (winner instanceof KsSplashAdapter) {
            return AdPlatform.KS.getType();
        }
        return "unknown";
    }

    /**
     * Must run on a thread with a Looper, since the Handler is built on the caller's thread. The
     * delay in milliseconds comes from adSlot.getDelayTime().
     */
    public void startTimeout() {
        new Handler().postDelayed(() -> {
            // Setting adLoaded here, before onTimeout or chooseWinner(true), makes any source
            // callback that arrives afterwards a no-op.
            if (!adLoaded) {
                adLoaded = true;
                // In stage 1 or 5 no auction is pending, so onTimeout reports the existing winner
                // or a failure. In stage 2 the bids received so far are ranked first.
                if (stage == 1 || stage == 5) {
                    onTimeout();
                } else if (stage == 2) {
                    chooseWinner(true);
                }
            }
        }, adSlot.getDelayTime());
    }
}
