package com.renvivik.adsdk;

import android.text.TextUtils;

import com.renvivik.adsdk.listener.TypeListener;

public final class AdTypeReporter {
    public static String currentType;
    public static TypeListener typeListener;


    /**
     * RENVIVIK reports the SDK slot id, and other platforms report the source slot id. Nothing is
     * sent when there is no typeListener or the source type is empty.
     */
    public static void report(int id,int type,String sourceType,String slotId,String adSlotId) {
        currentType = sourceType;
        if (typeListener != null && !TextUtils.isEmpty(sourceType)) {
            if (currentType.equals(AdPlatform.RENVIVIK.getType())) {
                typeListener.onTypeInfo(id,type,currentType, slotId);
            } else {
                typeListener.onTypeInfo(id,type,currentType, adSlotId);
            }
            currentType = "";
        }
    }
}
