/*
 * Forwards a view click, with the stored target and item, to one of two static handlers picked by
 * kind.
 */
package com.rendalor.tv.ui.practice.all;

import android.view.View;

import com.rendalor.tv.model.GoalForm;
import com.rendalor.tv.model.Product;
import com.rendalor.tv.ui.purchase.UpdateCardFragment;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;

    public ClickDispatcher(Object target, Object item, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 needs a GoalViewHolder target and a Goal item; any other kind needs an
        // UpdateCardFragment and a Product, or the cast throws at click time.
        switch (kind) {
            case 0:
                GoalHolder.GoalViewHolder.onIconClick((GoalHolder.GoalViewHolder) target, (GoalForm.Goal) item, v);
                return;
            default:
                UpdateCardFragment.onUpgradeCardClick((UpdateCardFragment) target, (Product) item, v);
                return;
        }
    }
}
