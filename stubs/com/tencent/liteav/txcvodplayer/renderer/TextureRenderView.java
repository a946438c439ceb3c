// Stand-in for the Tencent player SDK's TextureRenderView (not served by any registry): the player's drawing surface.
package com.tencent.liteav.txcvodplayer.renderer;

import android.content.Context;
import android.view.TextureView;

/**
 * The surface that a TXVodPlayer puts into its TXCloudVideoView. The stand-in player draws nothing on it.
 */
public class TextureRenderView extends TextureView {

    public TextureRenderView(Context context) {
        super(context);
    }
}
