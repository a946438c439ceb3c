/*
 * Server config whose login channel list decides whether login is required, by checking the app's
 * channel id against it.
 */
package com.rendalor.tv.model

import com.google.gson.annotations.SerializedName

data class Config(

    @SerializedName("is_ob")
    val isOb: Boolean = true,

    @SerializedName("login_channel")
    val loginChannel: List<String> = ArrayList()

) {

    /**
     * 返回是否需要登录
     */
    fun needLogin(): Boolean {
        // This checks the top-level com.rendalor.tv.Config, not this class, so an empty list means
        // login is never needed.
        return com.rendalor.tv.Config.getChannelId() in loginChannel
    }

}
