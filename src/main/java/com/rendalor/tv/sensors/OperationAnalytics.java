/*
 * Reports impressions and clicks of operation banners, recommendations and tips to
 * SensorsAnalytics, each with the same four properties. View events go through isContains, which
 * keeps a per-event list of content keys, so each view key is sent at most once while the process
 * runs; click events are sent every time. Exceptions from building or sending an event are printed
 * and swallowed.
 */
package com.rendalor.tv.sensors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OperationAnalytics {

    /**
     * Keyed by event name; the lists only grow, since nothing removes entries.
     */
    private static Map<String, List<String>> operationMap = new HashMap<>();

    /**
     * Checks and records in one step: a new key is added and false is returned, so the caller
     * sends the event; a key seen before returns true and the caller skips it.
     */
    private static boolean isContains(String event, String adId) {
        if (operationMap.containsKey(event)) {
            if (operationMap.get(event).contains(adId)) {
                return true;
            } else {
                operationMap.get(event).add(adId);
            }
        } else {
            List<String> list = new ArrayList<>();
            list.add(adId);
            operationMap.put(event, list);
        }
        return false;
    }

    /**
     * @param ad_position 一级 banner位
     */
    public static void viewOperationBanner(@PageID int pageId, int ad_id, int frame, String ad_position) {
        try {
            String event = "view_operation_banner";
            String contentKey = pageId + ad_id + frame + ad_position;
            if (isContains(event, contentKey)) {
                return;
            }
            // Reached only on the first view of this key for this event.
            SensorsAnalytics.sharedInstance(event, operationProperties(pageId, ad_id, frame, ad_position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param ad_position 一级 banner位
     */
    public static void clickOperationBanner(@PageID int pageId, int ad_id, int frame, String ad_position) {
        try {
            // No duplicate check, unlike the view event.
            SensorsAnalytics.sharedInstance("click_operation_banner", operationProperties(pageId, ad_id, frame, ad_position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void viewOperationRecommend(@PageID int pageId, int ad_id, String ad_position) {
        try {
            String event = "view_operation_recommend";
            String contentKey = pageId + ad_id + ad_position;
            if (isContains(event, contentKey)) {
                return;
            }
            // Recommendations have no frame, so 0 is sent in its place.
            SensorsAnalytics.sharedInstance(event, operationProperties(pageId, ad_id, 0, ad_position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clickOperationRecommend(@PageID int pageId, int ad_id, String ad_position) {
        try {
            SensorsAnalytics.sharedInstance("click_operation_recommend", operationProperties(pageId, ad_id, 0, ad_position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void viewOperationTips(@PageID int pageId, int ad_id) {
        try {
            String event = "view_operation_tips";
            String contentKey = (pageId + ad_id) + "";
            if (isContains(event, contentKey)) {
                return;
            }
            // Tips have neither frame nor position, so frame is 0 and ad_position is empty.
            SensorsAnalytics.sharedInstance(event, operationProperties(pageId, ad_id, 0, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clickOperationTips(@PageID int pageId, int ad_id) {
        try {
            SensorsAnalytics.sharedInstance("click_operation_tips", operationProperties(pageId, ad_id, 0, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the property set common to every operation event: ad_id, page_id, frame and
     * ad_position.
     */
    private static JSONObject operationProperties(@PageID int pageID, int ad_id, int frame, String ad_position) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ad_id", ad_id);
        jsonObject.put("page_id", pageID);
        jsonObject.put("frame", frame);
        jsonObject.put("ad_position", ad_position);
        return jsonObject;
    }
}
