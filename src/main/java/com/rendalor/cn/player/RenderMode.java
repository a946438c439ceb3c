package com.rendalor.cn.player;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * How a player view fits the picture: 0 keeps the video's aspect ratio, 1 fills the view.
 */
@IntDef({0, 1})
@Retention(RetentionPolicy.SOURCE)
public @interface RenderMode {
}
