/*
 * Six activity lifecycle events, CREATE through DESTROY, declared in lifecycle order.
 */
package com.rendalor.tv.lifecycle;

public enum ActivityEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
