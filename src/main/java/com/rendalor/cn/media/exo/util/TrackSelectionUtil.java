package com.rendalor.cn.media.exo.util;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

/**
 * 工具类
 */
public class TrackSelectionUtil {
    /**
     * Returns whether a selection tab should be shown for a renderer.
     *
     * @param mappedTrackInfo The current tracks information.
     * @param rendererIndex   The renderer index.
     * @return Whether a tab should be shown.
     */
    public static boolean showTabForRenderer(
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int rendererIndex) {
        // A renderer with no track groups gets no tab, whatever its type.
        if (mappedTrackInfo.getTrackGroups(rendererIndex).length == 0) {
            return false;
        }
        // Only audio, video and text tracks get a tab.
        int trackType = mappedTrackInfo.getRendererType(rendererIndex);
        return isSupportedTrackType(trackType);
    }

    /**
     * Returns whether a track selection dialog will have content to display if initialized with the
     * specified {@link MappingTrackSelector.MappedTrackInfo}.
     *
     * @param mappedTrackInfo The current tracks information.
     */
    public static boolean willHaveContent(MappingTrackSelector.MappedTrackInfo mappedTrackInfo) {
        // Returns true at the first renderer that shows a tab. With no renderers, the result is false.
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (showTabForRenderer(mappedTrackInfo, i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether a track selection dialog will have content to display if initialized with the
     * specified {@link DefaultTrackSelector}.
     *
     * @param trackSelector The track selector.
     */
    public static boolean willHaveContent(DefaultTrackSelector trackSelector) {
        // The mapped track info may be null, and then there is no content.
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        return mappedTrackInfo != null && willHaveContent(mappedTrackInfo);
    }

    private static boolean isSupportedTrackType(int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_AUDIO:
            case C.TRACK_TYPE_VIDEO:
            case C.TRACK_TYPE_TEXT:
                return true;
            // Any other type code, including unknown ones, is rejected.
            default:
                return false;
        }
    }
}
