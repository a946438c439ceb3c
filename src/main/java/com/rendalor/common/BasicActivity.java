package com.rendalor.common;

import android.support.v4.app.FragmentActivity;

/**
 * Base of this version's screens: a support FragmentActivity, whose fragment manager holds the tab and
 * list fragments.
 */
public class BasicActivity extends FragmentActivity {
}
