/*
 * Holds a training plan read from JSON by Gson and adds helpers that pick the current session,
 * build display text and decide availability. The current session depends on practiceTimes, on
 * each session's isFinish flag and on programSchedule.sessionIndex, and getPlanScheduleIndex then
 * finds that session's position in the list. For availability, plans with seriesType 2 check
 * purchasePermission, while all other plans turn resourceLevel into member level 2 or 1 before
 * UiUtils decides. Join state is read and written through the programSchedule object.
 */
package com.rendalor.tv.model

import com.rendalor.tv.util.UiUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Plan(
    @SerializedName("program_id")
    val programId: String = "",
    @SerializedName("logo_detail")
    val logoDetail: String = "",
    val title: String = "",
    @SerializedName("session_count")
    val sessionCount: Int = 0,
    val calorie: Int = 0,
    @SerializedName("practice_person")
    val practicePerson: Int = 0,
    @SerializedName("resource_level")
    val resourceLevel: Boolean = false,
    /**
     * 练习效果
     */
    @SerializedName("practice_effect")
    val practiceEffect: String = "",
    @SerializedName("rich_content")
    val richContent: String = "",
    @SerializedName("practice_times")
    var practiceTimes: Int = 0,
    var sessions: List<Session> = emptyList(),
    @SerializedName("program_schedule")
    var programSchedule: PlanSchedule = PlanSchedule(),
    @SerializedName("series_type")
    val seriesType: Int = 1,
    @SerializedName("content_type")
    val contentType: Int = 1,
    @SerializedName("language_switch")
    val languageSwitch: Int = 2,
    @SerializedName("coach_info")
    val coachInfo: CoachInfo = CoachInfo(),
    @SerializedName("short_video")
    val shortVideo: String = "",
    @SerializedName("purchase_permission")
    val purchasePermission: Boolean = false,
    @SerializedName("free_duration")
    var freeDuration: Int = 0
) : Serializable {
    /**
     * 课程是否全未完成
     */
    private val isNoFinish: Boolean
        get() {
            // Returns false as soon as any session is finished, so an empty session list gives
            // true.
            sessions.forEach {
                if (it.isFinish) {
                    return false
                }
            }
            return true
        }

    /**
     * kol课程：教练名称\t教练描述
     * 其他：练习效果
     */
    fun getEffectDesc(): String {
        return if (isKol()) coachInfo.coachName + "\t" + coachInfo.coachDesc else {
            practiceEffect
        }
    }

    /**
     * 获取当前session
     */
    fun getPlanSchedule(): Session {
        // With no recorded practice, the first unfinished session is chosen, falling back to the
        // first session. sessions must not be empty, or sessions[0] throws.
        return if (practiceTimes == 0) {
            sessions.forEach {
                if (!it.isFinish) {
                    return@getPlanSchedule it
                }
            }
            sessions[0]
        } else {
            if (isNoFinish) {
                sessions[0]
            } else {
                // An index at or beyond sessionCount falls back to the first session, so with
                // sessionCount 5 an index of 5 picks sessions[0].
                if (programSchedule.sessionIndex >= sessionCount) {
                    sessions[0]
                } else {
                    sessions[programSchedule.sessionIndex]
                }
            }
        }
    }

    /**
     * 练习强度： x节  x千卡  x人练习
     */
    fun getPracticeIntensityDay(): String {
        // Meditation content (contentType 2) leaves out the calorie figure.
        return if (isMeditation()) "$sessionCount" + "节" + "\t\t${practicePerson}人练习" else
            "$sessionCount" + "节" + "\t\t$calorie" + "千卡" + "\t${practicePerson}人练习"
    }

    /**
     * 设置session对应的index检索顺序
     */
    fun initIndex() {
        // Numbering is 1-based, so the first session gets index 1.
        sessions.forEachIndexed { index, session ->
            session.index = index + 1
        }
    }

    /**
     * 获取练习效果截取文案row=1： [0,number)
     * 获取练习效果截取文案row=2： [number,length)
     */
    fun getEffectDesc(row: Int, number: Int): String {
        // Row 1 takes the first number characters and any other row takes the rest. For a
        // 10-character text with number 6, row 1 gets 6 characters and row 2 gets 4. A text of 6
        // or fewer characters goes wholly to row 1, and row 2 gets "".
        return if (row == 1) {
            if (getEffectDesc().length <= number) {
                getEffectDesc()
            } else {
                getEffectDesc().substring(0, number)

            }
        } else {
            if (getEffectDesc().length <= number) {
                ""
            } else {
                getEffectDesc().substring(number, getEffectDesc().length)
            }
        }
    }

    fun getMemberLevel(): Int {
        return if (isVip()) {
            2
        } else {
            1
        }
    }

    fun getPlanScheduleIndex(): Int {
        return sessions.indexOf(getPlanSchedule())
    }

    fun isAvailable(): Boolean {
        // Plans with seriesType 2 depend only on purchasePermission. Other plans pass member level
        // 2 when resourceLevel is set and 1 otherwise.
        return if (isKol()) UiUtils.isAvailableKol(purchasePermission) else UiUtils.isAvailable(getMemberLevel())
    }

    fun isJoin(): Boolean {
        return programSchedule.isJoin
    }

    fun isKol(): Boolean {
        return seriesType == 2
    }

    fun isMeditation(): Boolean {
        return contentType == 2
    }

    fun isVip(): Boolean {
        return resourceLevel
    }

    fun updateJoinStatus(isJoin: Boolean) {
        // Changes programSchedule in place, so shallow copy() instances that share this schedule
        // object also see the change.
        programSchedule.isJoin = isJoin
    }
}
