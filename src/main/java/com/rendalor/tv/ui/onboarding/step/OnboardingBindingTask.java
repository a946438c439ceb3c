/*
 * Holds a layout binding and a selector until run(), which casts the binding and hands it to a
 * static method of BodyTypeFragment or LevelFragment.
 */
package com.rendalor.tv.ui.onboarding.step;

import com.rendalor.tv.databinding.FragmentOnBoardingBodyTypeBinding;
import com.rendalor.tv.databinding.FragmentOnBoardingLevelBinding;

/** Posted action; the selector picks which binding callback runs. */
public final class OnboardingBindingTask implements Runnable {

    public final int selector;
    public final Object target;

    public OnboardingBindingTask(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        // Selectors other than 0, such as 1, take the level branch; a mismatched target fails with
        // ClassCastException only when run, not when built.
        switch (selector) {
            case 0:
                BodyTypeFragment.requestFocusFat((FragmentOnBoardingBodyTypeBinding) target);
                break;
            default:
                LevelFragment.requestFocusHigh((FragmentOnBoardingLevelBinding) target);
                break;
        }
    }
}
