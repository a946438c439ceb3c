/*
 * Serializable coach profile that Gson fills from snake_case JSON keys, and each field defaults to
 * an empty string or zero, so a key missing from the JSON keeps that default.
 */
package com.rendalor.tv.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CoachInfo(
    @SerializedName("coach_auth")
    val coachAuth: String = "",

    @SerializedName("coach_desc")
    val coachDesc: String = "",

    @SerializedName("coach_id")
    val coachId: Int = 0,

    @SerializedName("coach_logo")
    val coachLogo: String = "",

    @SerializedName("coach_name")
    val coachName: String = ""
) : Serializable
