/*
 * Member center style from JSON, and only the value 1 counts as the new style.
 */
package com.rendalor.tv.model

import com.google.gson.annotations.SerializedName

data class MemberStyle(
    @SerializedName("member_center_style")
    val memberCenterStyle: Int = 0
) {
    fun isNewStyle() = memberCenterStyle == 1
}
