/*
 * IllegalStateException subtype that only adds a constructor taking a nullable message.
 */
package com.rendalor.tv.lifecycle;

import io.reactivex.annotations.Nullable;

public class OutsideLifecycleException extends IllegalStateException {

    public OutsideLifecycleException(@Nullable String detailMessage) {
        super(detailMessage);
    }

}
