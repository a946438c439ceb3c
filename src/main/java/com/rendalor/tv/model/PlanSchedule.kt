/*
 * Stores a user's join state, current session index and upload time for a plan. Each default
 * instance sets user_id to the current user's uid, or to "" when no user is set.
 */
package com.rendalor.tv.model

import com.rendalor.tv.util.UserUtil
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PlanSchedule(
    @SerializedName("is_join")
    var isJoin: Boolean = false,
    @SerializedName("session_index")
    var sessionIndex: Int = 0,
    @SerializedName("upload_time")
    var uploadTime: Long = 0,
    val user_id: String = if (UserUtil.getInstance().user == null) "" else UserUtil.getInstance().user.uid //uid
) : Serializable
