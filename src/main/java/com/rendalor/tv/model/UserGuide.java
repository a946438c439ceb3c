/*
 * Gson model of a guide prompt: page type, guide text and button label, read from guide_page_type,
 * guide_content and guide_button.
 */
package com.rendalor.tv.model;

import com.google.gson.annotations.SerializedName;

public class UserGuide {

    @SerializedName("guide_page_type")
    public int guidePageType;//1 首页 2 课程详情
    @SerializedName("guide_content")
    public String guideContent;
    @SerializedName("guide_button")
    public String guideButton;
}
