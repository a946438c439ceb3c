/*
 * Marker interface for presenters; it declares no methods.
 */
package com.rendalor.tv.basic;

public interface BasePresenter {
}
