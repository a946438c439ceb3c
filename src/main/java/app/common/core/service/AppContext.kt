package app.common.core.service

import com.rendalor.tv.util.AppLifecycleHandler

/**
 * Hands the app's going to the background and coming back (AppLifecycleHandler) on to one
 * callback; a callback set replaces the one before.
 */
class AppContext private constructor() : AppLifecycleHandler.LifeCycleDelegate {

    var callback: AppLifecycleHandler.LifeCycleDelegate? = null

    override fun onAppBackgrounded() {
        callback?.onAppBackgrounded()
    }

    override fun onAppForegrounded() {
        callback?.onAppForegrounded()
    }

    companion object {
        private val INSTANCE = AppContext().also {
            AppLifecycleHandler.getInstance().registerLifeCycleDelegate(it)
        }

        @JvmStatic
        fun getInstance(): AppContext = INSTANCE
    }
}
