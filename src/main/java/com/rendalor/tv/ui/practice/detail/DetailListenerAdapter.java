/*
 * Routes three callback interfaces to static handlers: item clicks go to
 * KolProgramDetailActivity's session click, goal-target clicks to GoalPracticeActivity's indexed
 * tag click, and Rx subscription to KolPresenter's cached-data emitter. The target is cast on each
 * call, so an instance is usable only through the interface whose handler expects its type.
 */
package com.rendalor.tv.ui.practice.detail;

import android.view.View;

import com.rendalor.tv.basic.BasicAdapter;
import com.rendalor.tv.model.FilterForm;
import com.rendalor.tv.model.Session;
import com.rendalor.tv.ui.OnItemClickListener;
import com.rendalor.tv.ui.practice.goal.GoalPracticeActivity;
import com.rendalor.tv.ui.practice.kol.KolPresenter;
import com.rendalor.tv.widget.GoalTargetView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class DetailListenerAdapter implements OnItemClickListener, GoalTargetView.OnGoalTargetClickListener, ObservableOnSubscribe {
    public final Object target;

    public DetailListenerAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final void onItemClick(BasicAdapter.BasicViewHolder basicViewHolder, Object obj, int i) {
        // The clicked item object is cast to Session, so the adapter feeding this listener must
        // hold Session items.
        KolProgramDetailActivity.onSessionClick((KolProgramDetailActivity) target, basicViewHolder, (Session) obj, i);
    }

    @Override
    public final void onGoalTargetClick(View view, FilterForm.Tag tag, int i) {
        GoalPracticeActivity.onIndexedTagClick((GoalPracticeActivity) target, view, tag, i);
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        KolPresenter.emitCachedData((KolPresenter) target, emitter);
    }
}
