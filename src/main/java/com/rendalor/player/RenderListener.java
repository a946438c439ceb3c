package com.rendalor.player;

/**
 * Set on a render target while its surface is in use; without one the target ignores its
 * surface's changes.
 */
public interface RenderListener {
}
