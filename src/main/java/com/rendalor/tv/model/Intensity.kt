/*
 * Serializable intensity option that Gson maps from snake_case keys, pairing a duration and a
 * display duration with a TV video URL.
 */
package com.rendalor.tv.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Intensity(
    @SerializedName("display_duration")
    val displayDuration: Int = 0,

    @SerializedName("duration")
    val duration: Int = 0,

    @SerializedName("tv_video_url")
    val tvVideoUrl: String = ""

) : Serializable
