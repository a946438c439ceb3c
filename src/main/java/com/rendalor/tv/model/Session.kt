/*
 * Session is a serializable data class filled from JSON through the Gson field names, describing a
 * training session with its intensity levels, practice counts and display text. Its helpers build
 * display strings from the practice effect and the intensity durations, and pick a background from
 * the session id. They also read, write and delete the current user's Schedule rows in the local
 * database, keyed by video URL. Availability comes from resourceLevel through memberLevel and
 * UiUtils.
 */
package com.rendalor.tv.model

import android.text.TextUtils
import com.rendalor.tv.persistence.RendalorDatabase
import com.rendalor.tv.util.CommonUtil
import com.rendalor.tv.util.UiUtils
import com.rendalor.tv.util.UserUtil
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

/**
 * Session entity
 */
data class Session(
    @SerializedName("action_list")
    val actionList: ArrayList<Action> = ArrayList(),

    @SerializedName("calorie")
    val calorie: Int = 0,

    @SerializedName("intensity")
    val intensity: List<Intensity> = emptyList(),

    @SerializedName("logo_cover")
    val logoCover: String = "",

    @SerializedName("logo_detail")
    val logoDetail: String = "",

    @SerializedName("rich_content")
    val richContent: String = "",

    @SerializedName("practice_effect")
    val practiceEffect: String = "",

    @SerializedName("desc_source")
    var descSource: String = "",

    @SerializedName("desc_teach")
    var descTeach: String = "",

    @SerializedName("practice_person")
    val practicePerson: Int = 0,

    @SerializedName("practice_times")
    val practiceTimes: Int = 0,

    /**
     *资源专属等级
     */
    @SerializedName("resource_level")
    val resourceLevel: Boolean = false,

    @SerializedName("is_join")
    var isJoin: Boolean = false,

    @SerializedName("session_id")
    val sessionId: String = "",

    val title: String = "",

    @SerializedName("content_type")
    val contentType: Int = 1,

    @SerializedName("free_duration")
    var freeDuration: Int = 0,

    var index: Int = 0,

    @SerializedName("is_finish")
    val isFinish: Boolean = false,

    @SerializedName("tv_video_url")
    val tvVideoUrl: String = "",

    @SerializedName("is_done")
    val isDone: Int = 0,

    @SerializedName("session_index")
    val sessionIndex: Int = 0,

    @SerializedName("practice_date")
    val practiceDate: String = "",

    var hadBgm: Boolean = false
) : Serializable {
    // Declared in the body, so it is not part of the data class's equals, hashCode or copy.
    @JvmField var category_id: String? = null

    fun getBackgroundRes(): Int {
        // The last digit of the numeric id picks one of four backgrounds; for example, id "1237"
        // gives 7, which is BG[3]. A negative remainder falls to the else branch.
        return when (CommonUtil.stringToInt(sessionId) % 10) {
            in 0..1 -> SessionDetail.BG[0]
            in 2..4 -> SessionDetail.BG[1]
            in 5..6 -> SessionDetail.BG[2]
            in 7..9 -> SessionDetail.BG[3]
            else -> SessionDetail.BG[0]
        }
    }

    // Splits practiceEffect over two rows at `number` characters: with length 30 and number 20,
    // row 1 gets characters 0 to 19 and any other row gets 20 to 29. If the text fits in row 1,
    // the second row is empty.
    fun getDisplayDesc(row: Int, number: Int): String {
        return when (row) {
            1 -> {
                if (practiceEffect.length <= number) practiceEffect else practiceEffect.substring(0, number)
            }
            else -> {
                if (practiceEffect.length <= number) "" else practiceEffect.substring(number)
            }
        }
    }

    // Durations 10 and 20 with unit "分钟" give "10/20分钟"; the unit follows only the last value, and
    // an empty intensity list gives "".
    fun getDisplayDurationUnit(unit: String?): String {
        val builder = StringBuilder()
        for (i in intensity.indices) {
            builder.append(intensity[i].displayDuration)
            if (i == intensity.size - 1) {
                unit?.let { builder.append(it) }
            } else {
                builder.append("/")
            }
        }
        return builder.toString()
    }

    fun getPracticeIntensityDay(): String {
        // Meditation sessions leave out the calorie figure.
        return if (isMeditation())
            String.format(Locale.CHINA, "%s\t   %d人练习", getDisplayDurationUnit("分钟"), practicePerson)
        else
            String.format(Locale.CHINA, "%s\t\t%d千卡\t   %d人练习", getDisplayDurationUnit("分钟"), calorie, practicePerson)
    }

    // Returns a stored schedule only while a user is logged in and the row's uid matches that
    // user, so another account's progress is not returned.
    fun getUserPracticeInfo(url: String): Schedule? {
        if (null == UserUtil.getInstance().getUser()) {
            return null
        }
        val schedule = RendalorDatabase.getInstance().scheduleDao().getSchedule(url)
                ?: return null
        return if (TextUtils.equals(schedule.uid, UserUtil.getInstance().getUser().uid)) schedule else null
    }

    fun setUserPracticeInfo(schedule: Schedule?) {
        // A null schedule throws NullPointerException here.
        RendalorDatabase.getInstance().scheduleDao().insertOrUpdateSchedule(schedule!!)
    }

    fun clearUserPracticeInfo(vararg url: String) {
        RendalorDatabase.getInstance().scheduleDao().deleteSchedule(*url)
    }

    // Deletes the schedule rows for the non-empty tvVideoUrl of each intensity level.
    fun clearUserPracticeInfo() {
        val urls = ArrayList<String>()
        for (item in intensity) {
            if (!TextUtils.isEmpty(item.tvVideoUrl)) urls.add(item.tvVideoUrl)
        }
        clearUserPracticeInfo(*urls.toTypedArray())
    }

    fun getDuration(): Int {
        // Only the first intensity level's duration counts.
        return if (intensity.isNotEmpty()) intensity[0].displayDuration else 0
    }

    // 2 for resource-level sessions, otherwise 1; isAvailable passes this to UiUtils.
    val memberLevel: Int
        get() = if (isVip()) {
            2
        } else {
            1
        }

    fun isAvailable(): Boolean {
        return UiUtils.isAvailable(memberLevel)
    }

    fun isMeditation():Boolean{
        return contentType == 2
    }

    fun isVip(): Boolean {
        return resourceLevel
    }
}
