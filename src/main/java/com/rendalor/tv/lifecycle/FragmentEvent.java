/*
 * Ten fragment lifecycle events from ATTACH to DETACH, including view creation and destruction.
 */
package com.rendalor.tv.lifecycle;

public enum FragmentEvent {
    ATTACH, CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY, DETACH
}
