package com.rendalor.common;

import android.support.v4.app.Fragment;

/**
 * Base of the tab and list fragments that BasicActivity screens hold.
 */
public class BasicTrackFragment extends Fragment {
}
