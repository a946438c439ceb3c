package com.rendalor.cn.media.exo.core;

import android.content.Context;
import android.content.res.Resources;

import c.f.a.a.i3.a1;
import c.f.a.a.i3.z0;
import c.f.a.a.k3.p;
import c.f.a.a.l1;
import c.f.a.a.l3.d0;
import c.f.a.a.p1;
import c.f.a.a.r2;

import com.rendalor.cn.media.exo.util.TrackSelectionUtil;
import com.rendalor.cn.media.misc.IMediaFormat;
import com.rendalor.cn.media.misc.ITrackInfo;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.ArrayList;
import java.util.List;

public class ExoTrackInfo implements ITrackInfo {
    private d0 mTrackNameProvider;
    private p1 mFormat;

    public ExoTrackInfo(Resources resources, p1 format) {
        this.mTrackNameProvider = new d0(resources);
        this.mFormat = format;
    }

    /**
     * Returns null, not an empty array, when there is no selector or willHaveContent is false.
     * Otherwise it returns one entry per format of every track group, skipping renderers that
     * showTabForRenderer rejects.
     */
    public static ITrackInfo[] fromPlayer(Context context, r2 exoPlayer) {
        exoPlayer.c.b();
        l1 exoPlayerImpl = exoPlayer.b;
        exoPlayerImpl.v0();
        p trackSelector = (p) exoPlayerImpl.i;
        if (trackSelector == null
                || !TrackSelectionUtil.willHaveContent(trackSelector)) {
            return null;
        }
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.c_4;
        List<ITrackInfo> trackInfoList = new ArrayList<>();
        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.a; ++rendererIndex) {
            if (!TrackSelectionUtil.showTabForRenderer(mappedTrackInfo, rendererIndex)) {
                continue;
            }
            a1 trackGroups = mappedTrackInfo.d[rendererIndex];
            for (int trackIndex = 0; trackIndex < trackGroups.d; ++trackIndex) {
                z0 trackGroup = trackGroups.a(trackIndex);
                for (int formatIndex = 0; formatIndex < trackGroup.c_4; ++formatIndex) {
                    p1 format = trackGroup.e[formatIndex];
                    ExoTrackInfo exoTrackInfo = new ExoTrackInfo(context.getResources(), format);
                    trackInfoList.add(exoTrackInfo);
                }
            }
        }
        // The array is typed ExoTrackInfo[], so only ExoTrackInfo may go in the list. Any other
        // ITrackInfo would throw ArrayStoreException here.
        return trackInfoList.toArray(new ExoTrackInfo[trackInfoList.size()]);
    }

    @Override
    public IMediaFormat getFormat() {
        return mFormat == null ? null : new ExoMediaFormat(mFormat);
    }

    @Override
    public String getInfoInline() {
        return this.mTrackNameProvider.a(this.mFormat);
    }


    @Override
    public String getLanguage() {
        // "und" is returned only when there is no format at all.
        return this.mFormat == null ? "und" : this.mFormat.f;
    }

    @Override
    public int getTrackType() {
        if (mFormat != null && mFormat.o != null) {
            // Matches by substring, checking video first. For example, "audio/mp4a-latm" gives 2,
            // and any other type gives 0.
            if (mFormat.o.contains("video/")) {
                return 1;
            } else {
                return mFormat.o.contains("audio/") ? 2 : 0;
            }
        } else {
            return 0;
        }
    }
}
