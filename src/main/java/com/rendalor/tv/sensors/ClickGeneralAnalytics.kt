/*
 * Builds the properties of a "click_general" event: a factory seeds page_id and click_id, chained
 * setters add source fields, and event() hands the collected JSON to
 * SensorsAnalytics.sharedInstance.
 */
package com.rendalor.tv.sensors

class ClickGeneralAnalytics private constructor(pageId: Int, clickId: Int) {

    companion object {
        @JvmStatic
        fun newAnalytics(pageId: Int, clickId: Int): ClickGeneralAnalytics {
            return ClickGeneralAnalytics(pageId, clickId)
        }

        @JvmStatic
        fun newAnalytics(clickId: Int): ClickGeneralAnalytics {
            return ClickGeneralAnalytics(0, clickId)
        }
    }

    private val properties = JsonObject()

    init {
        properties.put("page_id", pageId)
        properties.put("click_id", clickId)
    }

    /**
     * Setters called after event() change the same properties object, so a later event() call
     * sends those values as well.
     */
    fun event() {
        SensorsAnalytics.sharedInstance("click_general", properties)
    }

    fun sourceId(sourceId: Int): ClickGeneralAnalytics {
        properties.put("click_source_id", sourceId)
        return this
    }

    fun sourceType(sourceType: Int): ClickGeneralAnalytics {
        properties.put("click_source_type", sourceType)
        return this
    }

    fun sourceUrl(sourceUrl: String): ClickGeneralAnalytics {
        properties.put("click_source_url", sourceUrl)
        return this
    }
}
