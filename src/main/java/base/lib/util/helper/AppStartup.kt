package base.lib.util.helper

import android.view.View
import com.rendalor.tv.util.MusicUtil
import com.rendalor.tv.util.UserUtil

/**
 * The start-up work of the home, as HomeActivity does it, and the focus mark of its tab items.
 */
object AppStartup {

    /**
     * Starts the background music if it is switched on; it then pauses and resumes with the app.
     */
    @JvmStatic
    fun initialize() {
        MusicUtil.getInstance().init()
    }

    /**
     * Fetches the reward rules of a logged-in user.
     */
    @JvmStatic
    fun prepare() {
        UserUtil.getInstance().taskConfig()
    }

    /**
     * Marks a view as holding focus or not, through its activated state.
     */
    @JvmStatic
    fun setFocusState(view: View, focused: Boolean) {
        view.isActivated = focused
    }
}
