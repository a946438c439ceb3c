/*
 * A two-button dialog whose content depends on a retain type that newInstance stores in the
 * arguments. onCreate reads the type into mRetainType, and onViewCreated sets the title, message
 * and positive label for it. Both click handlers branch on the same value. The negative button
 * leaves: it kills the process for EXIT_APP, or calls conditionGotoHome and finishes the activity
 * for the other two types. The positive button opens login for EXIT_APP and otherwise only
 * dismisses. The onboarding variant also sends a page-view event and click analytics events.
 */
package com.rendalor.tv.ui.dialog

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.rendalor.tv.R
import com.rendalor.tv.databinding.FragmentRetainBinding
import com.rendalor.tv.sensors.ClickGeneralAnalytics
import com.rendalor.tv.sensors.PageViewGeneralAnalytics
import com.rendalor.tv.ui.KeyHomeReceiver
import com.rendalor.tv.ui.user.LoginActivity
import com.rendalor.tv.util.ActivityStack

class RetainDialog : DialogFragment() {
    private lateinit var mBinding: FragmentRetainBinding
    /**
     * Stays 0 if no arguments were given. 0 matches no constant, so the layout's own texts remain,
     * the negative button only dismisses and the positive button does nothing.
     */
    private var mRetainType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.DialogTheme)
        isCancelable = false

        arguments?.apply {
            // getInt returns 0 when the key is missing.
            mRetainType = getInt(RETAIN_TYPE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_retain, container, false)
        mBinding = FragmentRetainBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when (mRetainType) {
            EXIT_APP -> {
                mBinding.tvTitle.setText(R.string.exit_app_title)
                mBinding.tvMessage.setText(R.string.exit_message)
                mBinding.tvPositive.setText(R.string.login_sign)
            }
            EXIT_LOGIN -> {
                mBinding.tvTitle.setText(R.string.exit_login_title)
                mBinding.tvMessage.setText(R.string.exit_message)
                mBinding.tvPositive.setText(R.string.cancel)
            }
            EXIT_ON_BOARDING -> {
                // Sent each time the onboarding variant's view is created, including when the view
                // is rebuilt.
                PageViewGeneralAnalytics.newAnalytics(300017).event()
                mBinding.tvTitle.setText(R.string.exit_on_boarding_title)
                mBinding.ivIcon.visibility = View.VISIBLE
                val message = SpannableStringBuilder().apply {
                    append(resources.getString(R.string.exit_on_boarding_tip1))
                    // start marks where tip2 begins. For example, if tip1 is 5 characters and tip2
                    // is 3, the span covers 5 to 8. With SPAN_EXCLUSIVE_EXCLUSIVE, tip3 appended
                    // at index 8 does not take the colour.
                    var start = length
                    append(resources.getString(R.string.exit_on_boarding_tip2))
                    setSpan(ForegroundColorSpan(resources.getColor(R.color.color_3755C0)), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    append(resources.getString(R.string.exit_on_boarding_tip3))
                    // start is reset to the current length so the second span covers only tip4.
                    start = length
                    append(resources.getString(R.string.exit_on_boarding_tip4))
                    setSpan(ForegroundColorSpan(resources.getColor(R.color.color_3755C0)), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                mBinding.tvMessage.text = message
                mBinding.tvPositive.setText(R.string.generate_scheme)
            }
        }

        // The positive button gets default focus, so an immediate centre press picks it rather
        // than the negative action.
        mBinding.tvPositive.post { mBinding.tvPositive.requestFocus() }

        mBinding.tvNegative.setOnClickListener { onNegativeClick(this, it) }
        mBinding.tvPositive.setOnClickListener { onPositiveClick(this, it) }
    }

    companion object {
        @JvmStatic
        fun onNegativeClick(target: RetainDialog, view: View) {
            with(target) {
                // Dismissing before the branch means every type, including an unknown one, closes
                // the dialog.
                dismissAllowingStateLoss()
                when (mRetainType) {
                    EXIT_APP -> {
                        dismissAllowingStateLoss()
                        // Passes the nullable fragment context to killProcess.
                        KeyHomeReceiver.killProcess(context)
                    }
                    EXIT_LOGIN -> {
                        // Called for both the login and onboarding types before the host activity
                        // is finished.
                        ActivityStack.conditionGotoHome(context)
                        dismissAllowingStateLoss()
                        requireActivity().finish()
                    }
                    EXIT_ON_BOARDING -> {
                        ClickGeneralAnalytics.newAnalytics(300020)
                            .sourceUrl(mBinding.tvNegative.text.toString())
                            .event()
                        ActivityStack.conditionGotoHome(context)
                        dismissAllowingStateLoss()
                        requireActivity().finish()
                    }
                }
            }
        }

        @JvmStatic
        fun onPositiveClick(target: RetainDialog, view: View) {
            with(target) {
                when (mRetainType) {
                    EXIT_APP -> {
                        // The login screen is started before the dialog is dismissed, while the
                        // fragment can still start activities.
                        startActivity(LoginActivity.createIntent(activity))
                        dismissAllowingStateLoss()
                    }
                    EXIT_LOGIN -> {
                        dismissAllowingStateLoss()
                    }
                    EXIT_ON_BOARDING -> {
                        ClickGeneralAnalytics.newAnalytics(300020)
                            .sourceUrl(mBinding.tvPositive.text.toString())
                            .event()
                        dismissAllowingStateLoss()
                    }
                }
            }
        }

        /**
         * The key under which newInstance writes the type and onCreate reads it.
         */
        private const val RETAIN_TYPE = "retain_type"
        /**
         * Values passed to newInstance. Any other value falls through every when in this class.
         */
        const val EXIT_APP = 1
        const val EXIT_LOGIN = 2
        const val EXIT_ON_BOARDING = 3
        /**
         * The type is stored in the arguments rather than a field, so it survives the fragment
         * being recreated.
         */
        fun newInstance(retainType: Int): RetainDialog {
            return RetainDialog().apply {
                arguments = Bundle().apply {
                    putInt(RETAIN_TYPE, retainType)
                }
            }
        }
    }
}
