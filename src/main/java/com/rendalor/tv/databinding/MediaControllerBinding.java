/*
 * Binds the media_controller layout: a ConstraintLayout root holding a play ImageButton, a
 * SeekBar, and two TextViews for current and total time. inflate builds the root unattached, adds
 * it to the parent if asked, and passes it to bind. bind finds the four children in order:
 * iv_play, seek_bar, tv_current_time, then tv_total_time. It either returns a holder with every
 * field set or throws a NullPointerException naming the first absent ID.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;

public final class MediaControllerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton ivPlay;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView tvCurrentTime;

    @NonNull
    public final TextView tvTotalTime;

    private MediaControllerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton ivPlay,
                                   @NonNull SeekBar seekBar, @NonNull TextView tvCurrentTime,
                                   @NonNull TextView tvTotalTime) {
        this.rootView = rootView;
        this.ivPlay = ivPlay;
        this.seekBar = seekBar;
        this.tvCurrentTime = tvCurrentTime;
        this.tvTotalTime = tvTotalTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the ConstraintLayout root itself while still letting the
        // parent shape its layout params.
        View root = inflater.inflate(R.layout.media_controller, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaControllerBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup records its ID in id first. If seek_bar is missing, for example, the break
        // leaves id equal to R.id.seek_bar, and the message names seek_bar even if later views are
        // also absent.
        missingId:
        {
            id = R.id.iv_play;
            ImageButton ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.seek_bar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.tv_current_time;
            TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentTime == null) {
                break missingId;
            }

            id = R.id.tv_total_time;
            TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalTime == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new MediaControllerBinding((ConstraintLayout) rootView, ivPlay, seekBar, tvCurrentTime,
                    tvTotalTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
