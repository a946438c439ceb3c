package app.common.core.service

import com.rendalor.tv.util.AppLifecycleHandler

/**
 * Told by AppContext when the app goes to the background, it has the analytics send what they
 * have recorded.
 */
class ContextWrapperCallback(private val analytics: Analytics) : AppLifecycleHandler.LifeCycleDelegate {

    override fun onAppBackgrounded() {
        analytics.flush()
    }

    override fun onAppForegrounded() {
    }
}
