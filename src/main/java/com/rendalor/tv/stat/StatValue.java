/*
 * Runtime-retained field annotation holding the display name that Stat.getValue reads reflectively
 * for an event id.
 */
package com.rendalor.tv.stat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface StatValue {
    String value();

    int length() default -1;
}
