/*
 * Day entry for a plan list: Gson fills day_index and session_list, and the other mutable fields
 * hold display state for each item.
 */
package com.rendalor.tv.model

import com.google.gson.annotations.SerializedName

/**
 * Fields without SerializedName, such as title, map to JSON keys of their own names.
 */
data class ObsessionDay(
    /**
     * 天数排序
     */
    @SerializedName("day_index")
    var dayOrder: Int = 0,

    /**
     * 天包含的课程
     */
    @SerializedName("session_list")
    val sessionList: List<Session> = ArrayList(),

    var title: String = "",

    var session: Session = Session(),

    var isPlaceholder: Boolean = false,

    var selected: Boolean = false,

    var dayOrderSelected: Boolean = false,

    var isUnLock: Boolean = false,

    var isFirst: Boolean = false,

    var isLast: Boolean = false


)
