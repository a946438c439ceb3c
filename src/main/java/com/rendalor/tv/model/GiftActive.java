/*
 * Gift activity payload with two checks: whether to show the popup and whether any resources
 * exist.
 */
package com.rendalor.tv.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GiftActive implements Serializable {

    @SerializedName("popup_status")
    public int popupStatus;

    @SerializedName("start_time")
    public String startTime;

    @SerializedName("end_time")
    public String endTime;

    @SerializedName("vip_days")
    public String vipDays;

    @SerializedName("resource_list")
    public List<Object> resourceList;

    @SerializedName("activity_img")
    public String activityImg;

    @SerializedName("total_count")
    public int totalCount;

    @SerializedName("finish_count")
    public int finishCount;

    public List<Object> getResourceList() {
        if (resourceList == null) {
            resourceList = new ArrayList<>();
        }
        return resourceList;
    }

    /**
     * Only popupStatus 1 shows the dialog; 0, 2 or any other value does not.
     */
    public boolean dialogAvailable() {
        return popupStatus == 1;
    }

    /**
     * Goes through getResourceList, so a null list is replaced by a stored empty one and the
     * result is false.
     */
    public boolean resourceAvailable() {
        return !getResourceList().isEmpty();
    }
}
