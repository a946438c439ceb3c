/*
 * Holds a tab's Gson-parsed detail: one top Category plus a list of theme Categories, both empty
 * by default.
 */
package com.rendalor.tv.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TabDetail(@SerializedName("top_detail") var topDetail: Category = Category(),
                     @SerializedName("theme_detail") var themeDetail: List<Category> = listOf()) : Serializable
