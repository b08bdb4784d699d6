/*
 * Keeps a process-wide static cache of ad slot configuration, parsed from a JSON string stored in
 * preferences. loadConfig fills four collections in one pass: the config for each slot id, the
 * combined channel id list, one sourceAppId per channel id, and each slot's directional groups
 * keyed by level. getConfig and getSlotAds load lazily when their own map is empty. After the
 * first successful pass, initialized stays true and later loadConfig calls return at once.
 */
package com.renvivik.adsdk;

import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AdConfigCache {
    /**
     * Filled only by loadConfig, which appends each config's channel ids in the order the configs
     * are parsed.
     */
    public static final ArrayList adChannelIds = new ArrayList<>();
    public static final HashMap<Long, String> idToCodeMap = new HashMap<>();
    public static final HashMap<String, AdRequest> configMap = new HashMap<>();
    public static final HashMap<String, HashMap<Integer, AdRequest.AdResponse>> slotAdMap = new HashMap<>();
    /**
     * Set only at the end of a full pass. An empty stored string or an exception leaves it false,
     * so the next lazy call tries again.
     */
    public static boolean initialized = false;

    public static AdRequest getConfig(String slotId) {
        // Emptiness of this map, not the flag, triggers the load. Once loaded, an unknown slot id
        // simply returns null.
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
            // Parsing happens before these clears, so a parse exception keeps the previous
            // contents. An exception inside the loop below leaves them partly refilled and the
            // flag false.
            adChannelIds.clear();
            idToCodeMap.clear();
            configMap.clear();
            slotAdMap.clear();
            for (AdRequest config : list) {
                if (config == null) continue;
                configMap.put(config.slotId, config);
                if (config.adChannelIds != null && !config.adChannelIds.isEmpty()) {
                    adChannelIds.addAll(config.distinctAdChannelIds());
                }
                if (config.directionalGroups != null && !config.directionalGroups.isEmpty()) {
                    // Groups are stored by level, so when two groups share a level the later one
                    // in sorted order replaces the earlier one.
                    ArrayList<AdRequest.AdResponse> groups = config.sortedDirectionalGroups();
                    for (AdRequest.AdResponse group : groups) {
                        if (group.adSlotSources == null || group.adSlotSources.isEmpty()) {
                            continue;
                        }
                        //广告源在根据等级分层
                        if (!slotAdMap.containsKey(config.slotId)) {
                            HashMap<Integer, AdRequest.AdResponse> map = new HashMap<>();
                            map.put(group.level, group);
                            slotAdMap.put(config.slotId, map);
                        } else {
                            HashMap<Integer, AdRequest.AdResponse> map = slotAdMap.get(config.slotId);
                            if (map != null) {
                                map.put(group.level, group);
                            }
                        }
                        List<AdRequest.AdResponse.AdResponseItem> sources = group.sortedAdSlotSources();
                        for (AdRequest.AdResponse.AdResponseItem source : sources) {
                            if (source.adChannelId == null) {
                                continue;
                            }
                            // The first source seen for a channel id keeps its sourceAppId, across
                            // all slots. Later sources with the same id are ignored.
                            if (!idToCodeMap.containsKey(source.adChannelId)) {
                                idToCodeMap.put(source.adChannelId, source.sourceAppId);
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
        // An unknown slot gets a fresh empty map rather than null, and changes to that map are not
        // cached.
        return slotAdMap.get(slotId) == null ? new HashMap<>() : slotAdMap.get(slotId);
    }
}
