package app.common.core.ui.listener

import android.view.View
import com.rendalor.tv.basic.BaseActivity
import com.rendalor.tv.ui.HomeActivity

/**
 * The home's first top button, the member button: opens login when logged out, else the
 * member purchase (HomeActivity.onVipClick).
 */
class FirstButtonClickListener(private val activity: BaseActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        HomeActivity.onVipClick(activity, v)
    }
}
