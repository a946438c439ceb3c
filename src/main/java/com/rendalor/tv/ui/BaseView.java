package com.rendalor.tv.ui;

/**
 * A screen that says whether it is busy loading and how long it waits for a load.
 */
public interface BaseView {

    boolean isLoading();

    long getTimeout();
}
