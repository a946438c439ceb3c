package app.common.core.ui.listener

import android.view.View
import com.rendalor.tv.basic.BaseActivity
import com.rendalor.tv.ui.HomeActivity

/**
 * The home's second top button, the user button: opens login when logged out
 * (HomeActivity.onUserClick).
 */
class SecondButtonClickListener(private val activity: BaseActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        HomeActivity.onUserClick(activity, v)
    }
}
