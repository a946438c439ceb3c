package com.rendalor.player;

/**
 * The view a video view draws its video on (VideoView's SurfaceView).
 */
public interface RenderTarget {
}
