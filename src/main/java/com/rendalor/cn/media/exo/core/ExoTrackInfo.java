/*
 * Wraps ExoPlayer track formats as ITrackInfo entries, each giving a format adapter, a display
 * name from a DefaultTrackNameProvider, a language and a numeric track type. The static fromPlayer
 * reads the player's current mapped track info and builds one entry per format. Each entry keeps
 * only its Format and a name provider built from the given resources.
 */
package com.rendalor.cn.media.exo.core;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;

import com.rendalor.cn.media.exo.util.TrackSelectionUtil;
import com.rendalor.cn.media.misc.IMediaFormat;
import com.rendalor.cn.media.misc.ITrackInfo;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.ArrayList;
import java.util.List;

public class ExoTrackInfo implements ITrackInfo {
    private DefaultTrackNameProvider mTrackNameProvider;
    private Format mFormat;

    public ExoTrackInfo(Resources resources, Format format) {
        this.mTrackNameProvider = new DefaultTrackNameProvider(resources);
        this.mFormat = format;
    }

    /**
     * Returns null when the selector is missing or the willHaveContent check fails. Otherwise it
     * skips renderers that showTabForRenderer rejects and turns every format of every remaining
     * track group into one entry, ordered by renderer, then group, then format.
     */
    public static ITrackInfo[] fromPlayer(Context context, SimpleExoPlayer exoPlayer) {
        DefaultTrackSelector trackSelector = (DefaultTrackSelector) exoPlayer.getTrackSelector();
        if (trackSelector == null
                || !TrackSelectionUtil.willHaveContent(trackSelector)) {
            return null;
        }
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        List<ITrackInfo> trackInfoList = new ArrayList<>();
        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); ++rendererIndex) {
            if (!TrackSelectionUtil.showTabForRenderer(mappedTrackInfo, rendererIndex)) {
                continue;
            }
            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
            for (int trackIndex = 0; trackIndex < trackGroups.length; ++trackIndex) {
                TrackGroup trackGroup = trackGroups.get(trackIndex);
                for (int formatIndex = 0; formatIndex < trackGroup.length; ++formatIndex) {
                    trackInfoList.add(new ExoTrackInfo(context.getResources(), trackGroup.getFormat(formatIndex)));
                }
            }
        }
        return trackInfoList.toArray(new ExoTrackInfo[trackInfoList.size()]);
    }

    @Override
    public IMediaFormat getFormat() {
        // Wraps the format in a new adapter on each call.
        return mFormat == null ? null : new ExoMediaFormat(mFormat);
    }

    @Override
    public String getInfoInline() {
        return this.mTrackNameProvider.getTrackName(this.mFormat);
    }


    @Override
    public String getLanguage() {
        // Falls back to "und" only when there is no format; a format that has no language still
        // returns its own null field.
        return this.mFormat == null ? "und" : this.mFormat.language;
    }

    @Override
    public int getTrackType() {
        // Classifies by substring of the sample MIME type: "video/avc" gives 1 and
        // "audio/mp4a-latm" gives 2, while any other type, a missing format or a missing MIME type
        // gives 0.
        if (mFormat != null && mFormat.sampleMimeType != null) {
            if (mFormat.sampleMimeType.contains("video/")) {
                return 1;
            } else {
                return mFormat.sampleMimeType.contains("audio/") ? 2 : 0;
            }
        } else {
            return 0;
        }
    }
}
