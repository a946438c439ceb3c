/*
 * Builds a "pageview_general" event whose properties start with page_id; pageInfo() adds one field
 * and returns the builder for chaining, and event() sends the accumulated JSON.
 */
package com.rendalor.tv.sensors

class PageViewGeneralAnalytics private constructor(pageId: Int) {
    companion object {
        @JvmStatic
        fun newAnalytics(pageId: Int): PageViewGeneralAnalytics {
            return PageViewGeneralAnalytics(pageId)
        }
    }

    private val properties = JsonObject()

    init {
        properties.put("page_id", pageId)
    }

    fun event() {
        SensorsAnalytics.sharedInstance("pageview_general", properties)
    }

    fun pageInfo(pageInfo: String): PageViewGeneralAnalytics {
        properties.put("pageinfo", pageInfo)
        return this
    }
}
