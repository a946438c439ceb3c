/*
 * Collects the onboarding answers held in an OnBoarding object and submits them as a
 * program-creation request. Pages call executeStep to publish a move through step. The caller sets
 * sourceType before createObSession. The outcome arrives through obSession and loadingIndicator.
 */
package com.rendalor.tv.ui.onboarding

import androidx.lifecycle.viewModelScope

import com.rendalor.tv.basic.BasicViewModel
import com.rendalor.tv.persistence.RendalorClient
import com.rendalor.tv.persistence.RendalorException
import com.rendalor.tv.persistence.HttpSubscriber
import com.rendalor.tv.persistence.RxScheduler
import com.rendalor.tv.persistence.api.PracticeApi
import com.rendalor.tv.sensors.Source

import component.rendalor.extensions.livedata.UnPeekLiveData

import kotlinx.coroutines.launch

import diagnostics.Checks

class OnBoardingViewModel : BasicViewModel() {

    val step = UnPeekLiveData<Boolean>()
    val onBoarding = OnBoarding()

    /**
     * Retrofit service built once per view model against the appGoUrl base address.
     */
    private val mPracticeGoApi =
        RendalorClient.retrofit(RendalorClient.appGoUrl()).create(PracticeApi::class.java)
    /**
     * Holds true on success or the error message string on failure, so observers must check the
     * value's type.
     */
    val obSession = UnPeekLiveData<Any>()
    private var sourceType: Int = 0

    fun executeStep(next: Boolean) {
        Checks.print(onBoarding)
        step.value = next
    }

    fun createObSession() {
        viewModelScope.launch {
            val params = mutableMapOf<String, String>()
            params["gender"] = onBoarding.gender.toString()
            params["body_shape"] = onBoarding.bodyType.toString()
            params["goal_body_shape"] = onBoarding.targetBodyType.toString()
            params["body_position"] = onBoarding.bodyPosition.toString()
            params["level"] = onBoarding.level.toString()
            // A sourceType equal to Source.ON_BOARDING sends "0"; every other value sends "1".
            params["action"] = if (sourceType == Source.ON_BOARDING) "0" else "1"
            // Both callbacks clear this flag, so the indicator drops whether the request fails or
            // succeeds.
            loadingIndicator.value = true
            mPracticeGoApi.createObProgram(params)
                .compose(RxScheduler.applySchedulers()).subscribe(object : HttpSubscriber<String>() {

                    override fun onError(e: RendalorException?) {
                        super.onError(e)
                        loadingIndicator.value = false
                        // A null exception or null message becomes an empty string, never null.
                        obSession.value = e?.message ?: ""
                    }

                    override fun onNext(config: String) {
                        super.onNext(config)
                        loadingIndicator.value = false
                        obSession.value = true
                    }
                })
        }
    }

    fun getSourceType(): Int {
        return sourceType
    }

    fun setSourceType(sourceType: Int) {
        this.sourceType = sourceType
    }
}
