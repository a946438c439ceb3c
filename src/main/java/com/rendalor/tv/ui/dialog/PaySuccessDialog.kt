/*
 * A full-screen dialog that cannot be cancelled and has a single OK button. The button is focused
 * on resume. Pressing it calls ActivityStack.conditionGotoHome, dismisses the dialog and finishes
 * the host activity.
 */
package com.rendalor.tv.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.rendalor.tv.R
import com.rendalor.tv.databinding.FragmentPaySuccessBinding
import com.rendalor.tv.util.ActivityStack

class PaySuccessDialog : DialogFragment() {

    private lateinit var mBinding: FragmentPaySuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
        // Back cannot dismiss the dialog, so the host activity is finished only through the OK
        // path.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_pay_success, container, false)
        mBinding = FragmentPaySuccessBinding.bind(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Posted so focus lands after layout, letting the remote's centre key trigger OK straight
        // away.
        mBinding.btnOk.post { mBinding.btnOk.requestFocus() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.btnOk.setOnClickListener { onOkClick(this, it) }
    }

    companion object {
        @JvmStatic
        fun onOkClick(target: PaySuccessDialog, view: View) {
            with(target) {
                // The context is read while the fragment is still attached.
                ActivityStack.conditionGotoHome(requireContext())
                // The dismissal is committed rather than run at once, so requireActivity() on the
                // next line still finds the host.
                dismissAllowingStateLoss()
                requireActivity().finish()
            }
        }

        fun newInstance(): PaySuccessDialog {
            return PaySuccessDialog().apply {
                arguments = Bundle()
            }
        }
    }
}
