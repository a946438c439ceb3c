/*
 * Holds one public flag, is_bought_svip, and has no logic.
 */
package com.rendalor.tv.model;

public class BoughtSvip {
    public boolean is_bought_svip;
}
