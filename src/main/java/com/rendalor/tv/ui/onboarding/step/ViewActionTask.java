/*
 * Bundles three deferred static calls, on the onboarding level screen, the all-practice list and
 * the program detail activity; run() picks one by selector and casts the stored target to that
 * call's parameter type.
 */
package com.rendalor.tv.ui.onboarding.step;

import com.rendalor.tv.databinding.FragmentOnBoardingLevelBinding;
import com.rendalor.tv.ui.practice.all.AllPracticeFragment;
import com.rendalor.tv.ui.practice.detail.KolProgramDetailActivity;

/** Posted action; the selector picks which callback runs. */
public final class ViewActionTask implements Runnable {

    public final int selector;
    public final Object target;

    public ViewActionTask(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void run() {
        // Selectors 0 and 1 are matched exactly; 2 and any other value fall to the detail-activity
        // branch.
        switch (selector) {
            case 0:
                LevelFragment.requestFocusLower((FragmentOnBoardingLevelBinding) target);
                break;
            case 1:
                AllPracticeFragment.finishLoading((AllPracticeFragment) target);
                break;
            default:
                KolProgramDetailActivity.startStreamerAnimation((KolProgramDetailActivity) target);
                break;
        }
    }
}
