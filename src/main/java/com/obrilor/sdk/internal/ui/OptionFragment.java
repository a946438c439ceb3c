package com.obrilor.sdk.internal.ui;

import androidx.fragment.app.Fragment;

/**
 * The screen of other login options; back from it returns to the login screen.
 */
public class OptionFragment extends Fragment {
}
