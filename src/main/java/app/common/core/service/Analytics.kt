package app.common.core.service

import com.rendalor.tv.RendaLorApplication
import com.rendalor.tv.sensors.SensorsAnalytics
import com.rendalor.tv.util.PersistencePreferencesUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

/**
 * The app's analytics: Sensors, set up by SensorsAnalytics. Like the application's own set-up, it
 * may only run once the privacy policy is agreed.
 */
class Analytics private constructor() {

    fun isEnabled(): Boolean {
        return PersistencePreferencesUtil.getBoolean(PersistencePreferencesUtil.LAUNCH_PRIVACY_POLICY_AGREE)
    }

    fun start() {
        SensorsAnalytics.init(RendaLorApplication.sApp)
    }

    /**
     * Sends the events recorded so far at once.
     */
    fun flush() {
        SensorsDataAPI.sharedInstance().flush()
    }

    object Holder {
        @JvmField
        val instance = Analytics()
    }
}
