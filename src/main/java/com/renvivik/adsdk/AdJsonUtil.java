/*
 * Converts the SDK's ad models to and from org.json objects; every method is static and no state
 * is shared. The writers (impressions, images, tracks, app info, device, ad, video, end card) put
 * each field under a fixed key and catch JSONException, keeping whatever keys were written before
 * a failing put. The readers use opt* lookups with defaults, so a missing key falls back to 0, 0d,
 * an empty string or a slot-specific value instead of failing. parseAd and parseAdJson return null
 * only for empty text, unparsable text or a null object, and otherwise return an AdLoadResult,
 * which may be partly filled; parseSlotConfigs returns an empty list on any failure. adToJson is
 * built from toImagesJson, tracksToJson, videoToJson and endExtToJson, and it writes endExt beside
 * video at the top level, which is where parseAdJson reads it.
 */
package com.renvivik.adsdk;

import com.renvivik.common.bean.AppInfoBean;
import com.renvivik.common.bean.DeviceBean;
import com.renvivik.common.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts ads, slot configs, app and device info to and from JSON.
 */
public final class AdJsonUtil {

    /**
     * Builds one JSON object per impression, in list order. A null list throws
     * NullPointerException from the for-each instead of returning an empty array.
     */
    public static JSONArray toImpressionsJson(ArrayList<ImpressionItem> impressionItem) {
        JSONArray json = new JSONArray();
        for (ImpressionItem item : impressionItem) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("impId", item.impId);
                obj.put("pid", item.pid);
                obj.put("slotId", item.slotId);
                obj.put("type", item.type);
                obj.put("width", item.width);
                obj.put("height", item.height);
                // page here and bidType below are always sent as 0, whatever the item holds.
                obj.put("page", 0);
                obj.put("isBid", item.isBid);
                obj.put("bidFloor", item.bidFloor);
                obj.put("bidFloorCur", item.bidFloorCur);
                obj.put("bidType", 0);
                // The key is spelled dealid in lower case, unlike the field name, so keep that
                // spelling when editing.
                obj.put("dealid", item.dealId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            json.put(obj);
        }
        return json;
    }

    /**
     * Keys mirror parseAdJson, so the two convert back and forth.
     */
    public static JSONArray toImagesJson(List<AdImage> images) {
        // Uses the same per-item error handling as toImpressionsJson. A null list throws
        // NullPointerException, and adToJson does not guard against this.
        JSONArray json = new JSONArray();
        for (AdImage item : images) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("height", item.height);
                obj.put("url", item.url);
                obj.put("width", item.width);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            json.put(obj);
        }
        return json;
    }

    public static JSONArray tracksToJson(List<TrackingEvent> tracks) {
        JSONArray json = new JSONArray();
        // The try wraps the whole loop, so one failing put ends serialization and returns only the
        // events appended before it; the event being built is lost.
        try {
            for (TrackingEvent item : tracks) {
                JSONObject obj = new JSONObject();
                obj.put("type", item.type);
                // Each event becomes {type, urls}, the same shape that parseAdJson reads back from
                // "tracks".
                obj.put("urls", new JSONArray(item.urls));
                json.put(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * Writes eight app fields. A null item throws NullPointerException. Any field that holds null
     * is left out, because org.json's put removes the key for a null value.
     */
    public static JSONObject appInfoToJson(AppInfoBean item) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("appVersion", item.appVersion);
            obj.put("bundle", item.bundle);
            obj.put("channelId", item.channelId);
            obj.put("deepLink", item.deepLink);
            obj.put("name", item.name);
            obj.put("secure", item.secure);
            obj.put("gdtClick", item.gdtClick);
            obj.put("from", item.from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Copies the device bean field by field into one flat object. If one put fails, the rest are
     * skipped, so the result holds only the keys listed before the failing one.
     */
    public static JSONObject deviceToJson(DeviceBean item) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("androidId", item.androidId);
            obj.put("brand", item.brand);
            obj.put("bssid", item.bssid);
            // checkedApps is the only nested value and is sent as a JSON array; every other field
            // is a plain value.
            obj.put("checkedApps", new JSONArray(item.checkedApps));
            obj.put("deviceType", item.deviceType);
            obj.put("dpi", item.dpi);
            obj.put("hmsVer", item.hmsVer);
            obj.put("hwagVer", item.hwagVer);
            obj.put("imei", item.imei);
            obj.put("imsi", item.imsi);
            obj.put("inch", item.inch);
            obj.put("ip", item.ip);
            obj.put("ipv6", item.ipv6);
            obj.put("lat", item.lat);
            obj.put("lng", item.lng);
            obj.put("accu", item.accu);
            obj.put("mac", item.mac);
            obj.put("make", item.make);
            obj.put("model", item.model);
            obj.put("oaid", item.oaid);
            obj.put("operatorType", item.operatorType);
            obj.put("osType", item.osType);
            obj.put("osVersion", item.osVersion);
            obj.put("ppi", item.ppi);
            obj.put("screenHeight", item.screenHeight);
            obj.put("screenType", item.screenType);
            obj.put("screenWidth", item.screenWidth);
            obj.put("ua", item.ua);
            obj.put("bootMark", item.bootMark);
            obj.put("connectionType", item.connectionType);
            obj.put("coordinateType", item.coordinateType);
            obj.put("gaid", item.gaid);
            obj.put("referer", item.referer);
            obj.put("updateMark", item.updateMark);
            obj.put("deviceName", item.deviceName);
            obj.put("deviceNameMd5", item.deviceNameMd5);
            obj.put("timeZone", item.timeZone);
            obj.put("country", item.country);
            obj.put("memorySize", item.memorySize);
            obj.put("hardDiskSize", item.hardDiskSize);
            obj.put("paid", item.paid);
            obj.put("appStoreVer", item.appStoreVer);
            obj.put("apiLevel", item.apiLevel);
            obj.put("romVersion", item.romVersion);
            obj.put("serialNo", item.serialNo);
            obj.put("wifiMac", item.wifiMac);
            obj.put("cpuNum", item.cpuNum);
            obj.put("startupTime", item.startupTime);
            obj.put("syscmpTime", item.syscmpTime);
            obj.put("sysInitTime", item.sysInitTime);
            obj.put("sysUpdateTime", item.sysUpdateTime);
            obj.put("density", item.density);
            obj.put("language", item.language);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }


    /**
     * Returns null for empty text and for text that is not a JSON object. Null text throws
     * NullPointerException at isEmpty.
     */
    public static AdLoadResult parseAd(String s) {
        if (s.isEmpty()) {
            return null;
        }
        JSONObject jObj = null;
        try {
            jObj = new JSONObject(s);
        } catch (JSONException e) {
            Logger.e("广告Json解析异常");
        }
        return parseAdJson(jObj);
    }

    /**
     * Reads each field with an opt* default (0, 0d or ""), so a missing or non-numeric key gives
     * the default. For example, {"id":"a"} yields id "a", price 0 and every int 0.
     */
    public static AdLoadResult parseAdJson(JSONObject data) {
        if (data == null) {
            return null;
        }
        AdLoadResult adModel = new AdLoadResult();
        // Nested parsing can still throw. For example, a non-object entry in images makes
        // optJSONObject return null, and the next call then throws. The catch below logs the
        // error, and the partly filled model is returned with trackers and video left unset.
        try {
            adModel.clickPosition = data.optInt("clickPosition", 0);
            adModel.creativeType = data.optInt("creativeType", 0);
            adModel.height = data.optInt("height", 0);
            adModel.interactionType = data.optInt("interactionType", 0);
            adModel.isFullScreenClick = data.optInt("isFullScreenClick", 0);
            adModel.landingURLType = data.optInt("landingURLType", 0);
            adModel.positionMacro = data.optInt("positionMacro", 0);
            adModel.videoMacro = data.optInt("videoMacro", 0);
            adModel.width = data.optInt("width", 0);
            adModel.campaignId = data.optString("campaignId", "");
            adModel.creativeId = data.optString("creativeId", "");
            adModel.deeplinkURL = data.optString("deeplinkURL", "");
            adModel.id = data.optString("id", "");
            adModel.impId = data.optString("impId", "");
            adModel.landingURL = data.optString("landingURL", "");
            adModel.pid = data.optString("pid", "");
            adModel.slotId = data.optString("slotId", "");
            adModel.title = data.optString("title", "");
            adModel.price = data.optDouble("price", 0d);

            // images stays unset when "images" is absent.
            JSONArray imagesArray = data.optJSONArray("images");
            if (imagesArray != null) {
                ArrayList<AdImage> adItemList = new ArrayList<>();
                for (int i = 0; i < imagesArray.length(); i++) {
                    AdImage adItem = new AdImage();
                    JSONObject imagesJsonObject = imagesArray.optJSONObject(i);
                    // toImagesJson writes them back under the same keys.
                    adItem.height = imagesJsonObject.optInt("height", 0);
                    adItem.width = imagesJsonObject.optInt("width", 0);
                    adItem.url = imagesJsonObject.optString("url", "");
                    adItemList.add(adItem);
                }
                adModel.images = adItemList;
            }

            // Events without a "urls" array are dropped, so trackers can hold fewer entries than
            // tracks. A present but empty tracks array still sets trackers to an empty list.
            JSONArray tracksArray = data.optJSONArray("tracks");
            ArrayList<TrackingEvent> eventList = new ArrayList<>();
            if (tracksArray != null) {
                for (int i = 0; i < tracksArray.length(); i++) {
                    JSONObject tracksJsonObject = tracksArray.optJSONObject(i);
                    TrackingEvent event = new TrackingEvent();
                    event.type = tracksJsonObject.optInt("type", 0);
                    final JSONArray urlsArray = tracksJsonObject.optJSONArray("urls");
                    if (urlsArray != null) {
                        ArrayList<String> stringList = new ArrayList<>();
                        for (int j = 0; j < urlsArray.length(); j++) {
                            stringList.add(urlsArray.optString(j, ""));
                        }
                        event.urls = stringList;
                        eventList.add(event);
                    }
                }
                adModel.trackers = eventList;
            }

            // video is set only when "video" is present. Otherwise it stays unset.
            RewardVideoInfo rewardVideoInfo = new RewardVideoInfo();
            JSONObject videoObject = data.optJSONObject("video");
            if (videoObject != null) {
                rewardVideoInfo.duration = videoObject.optInt("duration", 0);
                rewardVideoInfo.height = videoObject.optInt("height", 0);
                rewardVideoInfo.videoType = videoObject.optInt("videoType", 0);
                rewardVideoInfo.width = videoObject.optInt("width", 0);
                rewardVideoInfo.videoURL = videoObject.optString("videoURL", "");

                // endExt is read from the top-level object, not from inside "video", and only when
                // video is present; adToJson writes it at the same top level.
                JSONObject endExtObj = data.optJSONObject("endExt");
                if (endExtObj != null) {
                    EndCardInfo endCardInfo = new EndCardInfo();
                    endCardInfo.endImg = endExtObj.optString("endImg", "");
                    endCardInfo.endHtml = endExtObj.optString("endHtml", "");
                    endCardInfo.endUrl = endExtObj.optString("endUrl", "");
                    endCardInfo.endClickUrl = endExtObj.optString("endClickUrl", "");
                    endCardInfo.endIcon = endExtObj.optString("endIcon", "");
                    endCardInfo.endTitle = endExtObj.optString("endTitle", "");
                    endCardInfo.endDesc = endExtObj.optString("endDesc", "");
                    endCardInfo.endIcon = endExtObj.optString("endIcon", "");
                    endCardInfo.endButton = endExtObj.optString("endButton", "");

                    endCardInfo.endType = endExtObj.optInt("endType", 0);
                    endCardInfo.endComments = endExtObj.optInt("endComments", 0);
                    endCardInfo.endRating = endExtObj.optInt("endRating", 0);

                    rewardVideoInfo.endExt = endCardInfo;
                }
                adModel.video = rewardVideoInfo;
            }
        } catch (Exception e) {
            Logger.e("广告Json解析异常");
        }

        // Non-null whenever data is non-null, even after a caught exception.
        return adModel;
    }

    /**
     * Writes the keys that parseAdJson reads.
     */
    public static String adToJson(AdLoadResult item) {
        // images, trackers, video and video.endExt must all be set. The helpers dereference them
        // without null checks, and the resulting NullPointerException is not a JSONException, so
        // it leaves this method. A model parsed from JSON that had no images or video does not
        // meet this.
        JSONObject obj = new JSONObject();
        try {
            obj.put("campaignId", item.campaignId);
            obj.put("clickPosition", item.clickPosition);
            obj.put("creativeId", item.creativeId);
            obj.put("creativeType", item.creativeType);
            obj.put("deeplinkURL", item.deeplinkURL);
            obj.put("height", item.height);
            obj.put("id", item.id);
            obj.put("images", toImagesJson(item.images));
            obj.put("impId", item.impId);
            obj.put("interactionType", item.interactionType);
            obj.put("isFullScreenClick", item.isFullScreenClick);
            obj.put("landingURL", item.landingURL);
            obj.put("landingURLType", item.landingURLType);
            obj.put("pid", item.pid);
            obj.put("positionMacro", item.positionMacro);
            obj.put("slotId", item.slotId);
            obj.put("title", item.title);
            obj.put("tracks", tracksToJson(item.trackers));
            obj.put("video", videoToJson(item.video));
            obj.put("endExt", endExtToJson(item.video.endExt));
            obj.put("videoMacro", item.videoMacro);
            obj.put("width", item.width);
            // price must be finite, because org.json rejects NaN and infinity with JSONException.
            // Since this is the last put, only price would be missing from the output.
            obj.put("price", item.price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns text rather than a JSONObject, so the result can go straight into parseAd.
        return obj.toString();
    }

    /**
     * Writes the five keys that parseAdJson reads under "video". videoInfo must not be null.
     */
    public static JSONObject videoToJson(RewardVideoInfo videoInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("duration", videoInfo.duration);
            json.put("height", videoInfo.height);
            json.put("videoType", videoInfo.videoType);
            json.put("videoURL", videoInfo.videoURL);
            json.put("width", videoInfo.width);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Writes all eleven end-card keys that parseAdJson reads under "endExt". endCardInfo must not
     * be null.
     */
    public static JSONObject endExtToJson(EndCardInfo endCardInfo) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("endImg", endCardInfo.endImg);
            jObj.put("endHtml", endCardInfo.endHtml);
            jObj.put("endUrl", endCardInfo.endUrl);
            jObj.put("endType", endCardInfo.endType);
            jObj.put("endIcon", endCardInfo.endIcon);
            jObj.put("endTitle", endCardInfo.endTitle);
            jObj.put("endDesc", endCardInfo.endDesc);
            jObj.put("endComments", endCardInfo.endComments);
            jObj.put("endRating", endCardInfo.endRating);
            jObj.put("endButton", endCardInfo.endButton);
            jObj.put("endClickUrl", endCardInfo.endClickUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jObj;
    }

    /**
     * Any exception, including text that is not a JSON array, discards every slot parsed so far
     * and returns an immutable empty list. This differs from parseAdJson, which keeps partial
     * results.
     */
    public static List<AdRequest> parseSlotConfigs(String s) {
        try {
            JSONArray baseArray = new JSONArray(s);
            ArrayList<AdRequest> slotList = new ArrayList<>();
            for (int i = 0; i < baseArray.length(); i++) {
                JSONObject data = baseArray.optJSONObject(i);
                // Elements that are not objects are skipped. For example, [{"slotId":"a"},5]
                // yields one slot with slotId "a" and the defaults below, such as bidingDelayTime
                // 2500.
                if (data == null) {
                    continue;
                }

                AdRequest slot = new AdRequest();
                slot.bidMode = data.optInt("bidMode", 0);
                slot.height = data.optInt("height", 0);
                slot.weight = data.optInt("weight", 0);
                slot.width = data.optInt("width", 0);
                slot.pid = data.optString("pid", "");
                slot.slotId = data.optString("slotId", "");
                slot.gameType = data.optString("gameType", "");
                slot.bidFloor = data.optDouble("bidFloor", 0d);
                slot.durationOfStay = data.optInt("durationOfStay", 0);
                // bidingDelayTime, sensitivity, renderingStyle, screenOrientation, materialType,
                // templateSelection and adFrequency fall back to non-zero defaults; the other
                // numeric fields fall back to 0.
                slot.bidingDelayTime = data.optInt("bidingDelayTime", 2500);
                slot.ifSkip = data.optInt("ifSkip", 0);
                slot.interactive = data.optInt("interactive", 0);
                slot.sensitivity = data.optInt("sensitivity", 10);
                slot.renderingStyle = data.optInt("renderingStyle", 1);
                slot.screenOrientation = data.optInt("screenOrientation", 2);
                slot.materialType = data.optInt("materialType", 2);
                slot.templateSelection = data.optInt("templateSelection", 1);
                slot.videoSound = data.optInt("videoSound", 0);
                slot.videoPlayer = data.optInt("videoPlayer", 0);
                slot.ifRotate = data.optInt("ifRotate", 0);
                slot.adFrequency = data.optInt("adFrequency", 5);
                slot.likeAdFrequency = data.optInt("likeAdFrequency", 0);
                slot.transactionMode = data.optInt("transactionMode", 0);

                final JSONArray adChannelIds = data.optJSONArray("adChannelIds");
                // Set only for a non-empty array; otherwise the field keeps whatever AdRequest
                // gives it. optLong turns non-numeric entries into 0.
                if (adChannelIds != null && adChannelIds.length() > 0) {
                    ArrayList<Long> longAdChannelIds = new ArrayList<>();
                    for (int j = 0; j < adChannelIds.length(); j++) {
                        longAdChannelIds.add(adChannelIds.optLong(j));
                    }
                    slot.adChannelIds = longAdChannelIds;
                }

                final JSONArray directionalGroupList = data.optJSONArray("directionalGroupList");
                if (directionalGroupList != null && directionalGroupList.length() > 0) {
                    ArrayList<AdRequest.AdResponse> groupList = new ArrayList<>();
                    for (int k = 0; k < directionalGroupList.length(); k++) {
                        JSONObject groupJson = directionalGroupList.optJSONObject(k);
                        // Non-object groups are skipped. Note that deviceTypes below defaults to
                        // "1", not to an empty string.
                        if (groupJson == null) {
                            continue;
                        }
                        AdRequest.AdResponse group = new AdRequest.AdResponse();
                        group.level = groupJson.optInt("level", 0);
                        group.activationType = groupJson.optInt("activationType", 0);
                        group.activationTime = groupJson.optInt("activationTime", 0);
                        group.allAreas = groupJson.optString("allAreas", "");
                        group.beginTime = groupJson.optString("beginTime", "");
                        group.endTime = groupJson.optString("endTime", "");
                        group.appVer = groupJson.optString("appVer", "");
                        group.androidVer = groupJson.optString("androidVer", "");
                        group.deviceIds = groupJson.optString("deviceIds", "");
                        group.deviceTypes = groupJson.optString("deviceTypes", "1");
                        group.weeks = groupJson.optString("weeks", "");
                        group.operators = groupJson.optString("operators", "");
                        group.mobileNet = groupJson.optString("mobileNet", "");
                        group.models = groupJson.optString("models", "");

                        final JSONArray adslotSourceList = groupJson.optJSONArray("adslotSourceList");
                        if (adslotSourceList != null && adslotSourceList.length() > 0) {
                            ArrayList<AdRequest.AdResponse.AdResponseItem> itemList = new ArrayList<>();
                            for (int l = 0; l < adslotSourceList.length(); l++) {
                                JSONObject adItem = adslotSourceList.optJSONObject(l);
                                // Non-object sources are skipped. If every entry is skipped,
                                // adSlotSources becomes an empty list instead of staying unset.
                                if (adItem == null) {
                                    continue;
                                }
                                AdRequest.AdResponse.AdResponseItem item = new AdRequest.AdResponse.AdResponseItem();
                                item.adChannelId = adItem.optLong("adChannelId", 0L);
                                item.showTimes = adItem.optLong("showTimes", 0L);
                                item.showType = adItem.optInt("showType", 0);
                                item.weight = adItem.optInt("weight", 0);
                                item.sourceChannel = adItem.optLong("sourceChannel", 0L);
                                item.sourceAppId = adItem.optString("sourceAppId", "");
                                item.sourceSlotId = adItem.optString("sourceSlotId", "");
                                item.price = adItem.optDouble("price", 0d);
                                item.balanceMode = adItem.optInt("balanceMode", 0);
                                itemList.add(item);
                            }
                            group.adSlotSources = itemList;
                        }
                        // A group is kept even with no sources. Its adSlotSources is then left
                        // unset.
                        groupList.add(group);
                    }
                    slot.directionalGroups = groupList;
                }

                slotList.add(slot);
            }
            return slotList;
        } catch (Exception e) {
            Logger.e("广告配置Json解析异常");
        }
        // Reached only through the catch block; the returned list is immutable, so callers cannot
        // add to it.
        return Collections.emptyList();
    }
}
