/*
 * Holds one tab as Gson parses it, with name and tabId read from tab_name and tab_id. The mutable
 * selected flag is view state, so equals and hashCode both use only name, isKol and tabId and
 * always agree.
 */
package com.rendalor.tv.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Tab(@SerializedName("tab_name") val name: String = "",
               val isKol: Boolean = false,
               var selected: Boolean = false, // TODO 这里是不是不应该用model
               @SerializedName("tab_id") val tabId: String = "") : Serializable {

    // selected is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (Tab::class.java != other?.javaClass) return false

        other as Tab

        if (name != other.name) return false
        if (isKol != other.isKol) return false
        if (tabId != other.tabId) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier combine over the same three fields that equals compares.
        var result = name.hashCode()
        result = 31 * result + isKol.hashCode()
        result = 31 * result + tabId.hashCode()
        return result
    }
}
