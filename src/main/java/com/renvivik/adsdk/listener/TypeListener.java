package com.renvivik.adsdk.listener;

/**
 * Reports the slot, ad position and channel for one ad out of totalCount.
 */
public interface TypeListener {

    /**
     * 广告类型监听
     *
     * @param totalCount   总数
     * @param index        广告占位
     * @param slotId       广告位id
     * @param adSdkChannel 广告id
     */
    void onTypeInfo(int totalCount, int index, String slotId, String adSdkChannel);
}
