/*
 * Collects onboarding fields (gender, pageinfo, click_source_url) through chained setters. It
 * sends the same set either as "onboard_click_tv" through clickEvent() or as "onboard_pageview_tv"
 * through event(). Nothing is added at construction, so a call without setters sends an empty
 * object.
 */
package com.rendalor.tv.sensors

class ObBoardGeneralAnalytics private constructor() {
    companion object {
        @JvmStatic
        fun newAnalytics(): ObBoardGeneralAnalytics {
            return ObBoardGeneralAnalytics()
        }
    }

    private val properties = JsonObject()

    fun clickEvent() {
        SensorsAnalytics.sharedInstance("onboard_click_tv", properties)
    }

    fun event() {
        SensorsAnalytics.sharedInstance("onboard_pageview_tv", properties)
    }

    fun gender(gender: String): ObBoardGeneralAnalytics {
        properties.put("gender", gender)
        return this
    }

    fun pageInfo(pageInfo: String): ObBoardGeneralAnalytics {
        properties.put("pageinfo", pageInfo)
        return this
    }

    fun sourceUrl(clickSourceUrl: String): ObBoardGeneralAnalytics {
        properties.put("click_source_url", clickSourceUrl)
        return this
    }
}
