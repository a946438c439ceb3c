/*
 * Stateless reporting helpers that build a fresh JSON object on each call, so no fields carry over
 * between events.
 */
package com.rendalor.tv.sensors

object PlayerAnalytics {

    /**
     * Same keys as playVideo plus video_player_error, sent as "tv_error_video".
     */
    fun errorVideo(videoUrl: String, player: String, error: String) {
        val obj = JsonObject()
        obj.put("video_url", videoUrl)
        obj.put("video_player", player)
        obj.put("video_player_error", error)
        SensorsAnalytics.sharedInstance("tv_error_video", obj)
    }

    fun playVideo(videoUrl: String, player: String) {
        val obj = JsonObject()
        obj.put("video_url", videoUrl)
        obj.put("video_player", player)
        SensorsAnalytics.sharedInstance("tv_play_video", obj)
    }
}
