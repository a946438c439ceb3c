// Stand-in for the Tencent player SDK's ITXVodPlayListener (not served by any registry).
package com.tencent.rtmp;

import android.os.Bundle;

/**
 * What a {@link TXVodPlayer} reports, on the main thread.
 */
public interface ITXVodPlayListener {

    /**
     * @param event one of the TXLiveConstants PLAY_EVT / PLAY_WARNING / PLAY_ERR codes
     * @param param holds at least TXLiveConstants.EVT_MSG
     */
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
