/*
 * Defers a static fragment call. The constructor stores a target and a selector, and run() casts
 * the target to the type that selector's call expects.
 */
package com.rendalor.tv.ui.onboarding.step;

import com.rendalor.tv.databinding.FragmentOnBoardingBodyTypeBinding;

/** Posted action; the selector picks which callback runs. */
public final class OnboardingActionTask implements Runnable {

    public final int selector;
    public final Object target;

    public OnboardingActionTask(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only 0 is matched; every other selector, e.g. 5, reaches the body-type binding branch.
        switch (selector) {
            case 0:
                GenerateSchemeFragment.resumeGenerateScheme((GenerateSchemeFragment) target);
                break;
            default:
                BodyTypeFragment.requestFocusNormal((FragmentOnBoardingBodyTypeBinding) target);
                break;
        }
    }
}
