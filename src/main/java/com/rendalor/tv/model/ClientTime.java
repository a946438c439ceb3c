/*
 * Gson-mapped response holding a single check_result flag.
 */
package com.rendalor.tv.model;

import com.google.gson.annotations.SerializedName;

public class ClientTime {

    @SerializedName("check_result")
    public boolean checkResult;

}
