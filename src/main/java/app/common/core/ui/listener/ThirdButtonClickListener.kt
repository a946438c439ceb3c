package app.common.core.ui.listener

import android.view.View
import com.rendalor.tv.basic.BaseActivity
import com.rendalor.tv.ui.HomeActivity

/**
 * The home's third top button, the settings button: opens the settings
 * (HomeActivity.onSettingsClick).
 */
class ThirdButtonClickListener(private val activity: BaseActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        HomeActivity.onSettingsClick(activity, v)
    }
}
