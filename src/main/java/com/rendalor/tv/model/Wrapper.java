/*
 * Carries the shared error code and description; error_code equal to SUCCESS (0) marks success.
 */
package com.rendalor.tv.model;

public class Wrapper {

    public static final String RESULT = "result";
    public static final int SUCCESS = 0;
    public int error_code;
    public String error_desc;
}
