/*
 * Shows an onboarding step that summarises the body type, target body type and body position held
 * in the shared view model, with one next button that decides where the user goes after
 * onboarding. onResume fills the summary, then shows and focuses the button. A click only acts
 * once the button is visible. VIP users with a TV card go to HomeActivity, logged-in users go to
 * gotoVip, and everyone else goes to LoginActivity or gotoVip depending on the stored Config.
 */
package com.rendalor.tv.ui.onboarding.step

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.rendalor.tv.R
import com.rendalor.tv.databinding.FragmentOnBoardingGenerateSchemeBinding
import com.rendalor.tv.model.Config
import com.rendalor.tv.model.Routing
import com.rendalor.tv.persistence.KVDataStore
import com.rendalor.tv.ui.HomeActivity
import com.rendalor.tv.ui.user.LoginActivity
import com.rendalor.tv.util.ActivityStack
import com.rendalor.tv.util.UiUtils
import com.rendalor.tv.util.UserUtil
import kotlinx.coroutines.launch
import imageloader.ImageLoader

/**
 * 生成课表步骤
 *
 */
class GenerateSchemeFragment : OnBoardingFragment() {

    /**
     * Set in onCreateView and read by the companion helpers through with(target), so those helpers
     * must only run after the view exists.
     */
    private lateinit var mBinding: FragmentOnBoardingGenerateSchemeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentOnBoardingGenerateSchemeBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the summary is refilled each time the fragment comes back to
        // the foreground.
        lifecycleScope.launch { resumeGenerateScheme(this@GenerateSchemeFragment) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.ivNext.setOnClickListener { onViewClick(this, it) }

        lifecycleScope.launch {
            context?.also { ImageLoader.load(it, R.drawable.icon_btn_generate_scheme, mBinding.ivNext, 0) }
        }

        mBinding.ivNext.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                UiUtils.enlarge(v)
            } else {
                UiUtils.narrow(v)
            }
        }
    }

    /**
     * Builds a Routing of type 13 that carries the view model's source type and hands it to
     * UiUtils.router, then finishes the host activity after routing.
     */
    private fun gotoVip() {
        val routing = Routing()
        routing.routingType = 13
        routing.sourceType = mViewModel.getSourceType()

        UiUtils.router(requireActivity(), routing)
        requireActivity().finish()
    }

    override fun onKeyCodeBack() {
        super.onKeyCodeBack()
        // ActivityStack decides whether home is opened first; the host activity is finished in
        // every case.
        ActivityStack.conditionGotoHome(requireContext())

        requireActivity().finish()
    }

    /**
     * Both horizontal keys return true whatever has focus, unlike LevelFragment, where the answer
     * depends on which card is focused.
     */
    override fun onKeyCodeDpadLeft(): Boolean {
        return true
    }

    override fun onKeyCodeDpadRight(): Boolean {
        return true
    }

    companion object {
        @JvmStatic
        fun onViewClick(target: GenerateSchemeFragment, view: View) {
            with(target) {
                clickGeneral("按OK键，进入下一步")

                // Only resumeGenerateScheme sets ivNext visible; while it is hidden, a click does
                // nothing beyond clickGeneral.
                if (mBinding.ivNext.isVisible) {
                    val user = UserUtil.getInstance().user
                    //已经是vip
                    if (user?.isVip == true && UserUtil.getInstance().isTvCard) {
                        startActivity(HomeActivity.createIntent(requireContext()))
                        requireActivity().finish()

                    } else if (UserUtil.getInstance().isLogin) {
                        gotoVip()
                    } else {
                        //去登录页面
                        val config = KVDataStore.instance.get(Config::class.java.name, Config::class.java) ?: Config()
                        if (config.needLogin()) {
                            // Unlike the other branches, the host activity is not finished here,
                            // so it stays beneath the login screen.
                            startActivity(LoginActivity.createIntent(requireContext()))
                        } else {
                            gotoVip()
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun resumeGenerateScheme(target: GenerateSchemeFragment) {
            with(target) {
                mViewModel.onBoarding.apply {
                    mBinding.tvBodyType.text = getBodyTypeString(isWomen)
                    mBinding.tvBodyTypeTarget.text = getBodyTypeString(isWomen, targetBodyType, true)
                    mBinding.tvBodyPosition.text = bodyPositionString

                    mBinding.ivImg.setImageResource(
                        if (mViewModel.onBoarding.isWomen) R.drawable.icon_women_generate_scheme else R.drawable.icon_man_generate_scheme
                    )

                    context?.also { ImageLoader.load(it, R.drawable.icon_generate_scheme, mBinding.ivGif, 1) }
                }

                mBinding.ivNext.apply {
                    isVisible = true
                    post { requestFocus() }
                }
            }
        }


        /**
         * Arguments start as an empty Bundle; nothing in this class reads them.
         */
        fun newInstance(): GenerateSchemeFragment {
            return GenerateSchemeFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun title() = R.string.on_boarding_generate_scheme_title

}
