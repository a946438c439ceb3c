/*
 * Action from JSON holding a title and a play time, which is shown as whole minutes.
 */
package com.rendalor.tv.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.math.ceil

data class Action(

    @SerializedName("play_time")
    val playTime: Int = 0,

    @SerializedName("title")
    val title: String = ""
) : Serializable {

    /**
     * 转换成播放的分钟，向上取整
     * */
    fun getPlayTimeMinutes(): String {
        // playTime is treated as milliseconds and rounded up, so 90000 gives 1.5, then "2分钟", and
        // 0 gives "0分钟".
        return "${ceil((playTime / 1000f / 60f).toDouble()).toInt()}分钟"
    }

}
