package com.renvivik.adsdk;

import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AdConfigCache {
    public static final ArrayList adChannelIds = new ArrayList<>();
    public static final HashMap<Long, String> idToCodeMap = new HashMap<>();
    public static final HashMap<String, AdRequest> configMap = new HashMap<>();
    public static final HashMap<String, HashMap<Integer, AdRequest.AdResponse>> slotAdMap = new HashMap<>();
    public static boolean initialized = false;

    public static AdRequest getConfig(String slotId) {
        if (configMap.isEmpty()) {
            loadConfig();
        }
        return configMap.get(slotId);
    }

    public static void loadConfig() {
        try {
            if (initialized) {
                return;
            }
            String json = PreferencesUtil.getString(PreferencesUtil.KEY_REQUEST_CONFIG_JSON, "");
            if (json.isEmpty()) {
                return;
            }
            List<AdRequest> list = AdJsonUtil.parseSlotConfigs(json);
            adChannelIds.clear();
            idToCodeMap.clear();
            configMap.clear();
            slotAdMap.clear();
            for (AdRequest i : list) {
                if (i == null) continue;
                configMap.put(i.slotId, i);
                if (i.adChannelIds != null && !i.adChannelIds.isEmpty()) {
                    adChannelIds.addAll(i.distinctAdChannelIds());
                }
                if (i.directionalGroups != null && !i.directionalGroups.isEmpty()) {
                    ArrayList<AdRequest.AdResponse> list1 = i.sortedDirectionalGroups();
                    for (AdRequest.AdResponse j : list1) {
                        if (j.adSlotSources == null || j.adSlotSources.isEmpty()) {
                            continue;
                        }
                        //广告源在根据等级分层
                        if (!slotAdMap.containsKey(i.slotId)) {
                            HashMap<Integer, AdRequest.AdResponse> map = new HashMap<>();
                            map.put(j.level, j);
                            slotAdMap.put(i.slotId, map);
                        } else {
                            HashMap<Integer, AdRequest.AdResponse> map = slotAdMap.get(i.slotId);
                            if (map != null) {
                                map.put(j.level, j);
                            }
                        }
                        List<AdRequest.AdResponse.AdResponseItem> list2 = j.sortedAdSlotSources();
                        for (AdRequest.AdResponse.AdResponseItem k : list2) {
                            if (k.adChannelId == null) {
                                continue;
                            }
                            if (!idToCodeMap.containsKey(k.adChannelId)) {
                                idToCodeMap.put(k.adChannelId, k.sourceAppId);
                            }
                        }
                    }
                }
            }
            initialized = true;
        } catch (Exception e) {
            Logger.e("获取缓存配置数据异常");
        }
    }

    public static HashMap<Integer, AdRequest.AdResponse> getSlotAds(String slotId) {
        if (slotAdMap.isEmpty()) {
            loadConfig();
        }
        return slotAdMap.get(slotId) == null ? new HashMap<>() : slotAdMap.get(slotId);
    }
}
