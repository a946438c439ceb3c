/*
 * Tells HoverHeaderActivity whether content allows the hidden header to slide back down.
 */
package com.user.fragment;

public interface Hover {
	boolean isMoveToHeader();
}
