package com.rendalor.tv.ui.practice.all;

import io.reactivex.functions.Function;

import com.rendalor.tv.model.ObsessionDetail;
import com.rendalor.tv.ui.practice.media.VideoControllerView;

import java.util.List;

/**
 * Holds no target, so two shared instances are enough. Kind 0 maps an ObsessionDetail. Any kind
 * other than 0, not just 1, sums a List of seek offsets.
 */
public final class SelectorFunction implements Function {
    public static final SelectorFunction CACHE_OBSESSION_DETAIL;
    public static final SelectorFunction SUM_SEEK_OFFSETS;
    public final int kind;

    static {
        SUM_SEEK_OFFSETS = new SelectorFunction(1);
        CACHE_OBSESSION_DETAIL = new SelectorFunction(0);
    }

    public SelectorFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return AllPracticePresenter.applyCacheObsessionDetail((ObsessionDetail) obj);
            default:
                return VideoControllerView.sumSeekOffsets((List) obj);
        }
    }
}
