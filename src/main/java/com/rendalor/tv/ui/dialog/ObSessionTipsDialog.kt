/*
 * A full-screen dialog that shows one arrow image and waits for the user to click it or press
 * D-pad down. Both actions run the optional onKeyCodeDpadDown callback and then dismiss the
 * dialog. The host should set the callback before the user acts. onResume gives the arrow focus so
 * that its key listener receives the remote's key events.
 */
package com.rendalor.tv.ui.dialog

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.rendalor.tv.R
import com.rendalor.tv.databinding.FragmentObSessionTipsBinding
import imageloader.ImageLoader
import kotlinx.coroutines.launch

class ObSessionTipsDialog : DialogFragment() {
    private lateinit var mBinding: FragmentObSessionTipsBinding
    /**
     * Runs before dismissal on both the click path and the D-pad-down path; when it is null the
     * dialog just dismisses.
     */
    var onKeyCodeDpadDown: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
        // Back presses and outside touches cannot close the dialog, so the arrow is the only way
        // out.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_ob_session_tips, container, false)
        mBinding = FragmentObSessionTipsBinding.bind(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // The focus request is posted so it runs once the view is attached and laid out; without
        // focus, ivArrow would get no key events.
        mBinding.ivArrow.post { mBinding.ivArrow.requestFocus() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // context is null once the fragment is detached, and then the image load is skipped.
            context?.let {
                ImageLoader.load(it, R.drawable.icon_arrow, mBinding.ivArrow, 0)
            }
        }
        mBinding.ivArrow.setOnClickListener { onArrowClick(this, it) }
        mBinding.ivArrow.setOnKeyListener { _, keyCode, event ->
            when (event.action) {
                KeyEvent.ACTION_DOWN -> {
                    // A held key sends repeated ACTION_DOWN events with repeatCount 1, 2 and so
                    // on. These are consumed without action, so the callback fires once, on the
                    // first press.
                    if (event.repeatCount >= 1) {
                        return@setOnKeyListener true
                    }
                    when (event.keyCode) {
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            onKeyCodeDpadDown?.invoke()
                            dismissAllowingStateLoss()
                            true
                        }
                        else -> {
                            // Returning false leaves every other key to the view's default
                            // handling, so focus movement and centre-key clicks still work.
                            false
                        }
                    }
                }
                else -> false
            }
        }
    }

    companion object {
        @JvmStatic
        fun onArrowClick(target: ObSessionTipsDialog, view: View) {
            with(target) {
                onKeyCodeDpadDown?.invoke()
                dismissAllowingStateLoss()
            }
        }

        fun newInstance(): ObSessionTipsDialog {
            return ObSessionTipsDialog().apply {
                arguments = Bundle()
            }
        }
    }
}
