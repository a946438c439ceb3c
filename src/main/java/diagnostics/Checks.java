package diagnostics;

import android.util.Log;

/**
 * Debug output of a value that a step has just received or built (a response, a user, a form).
 */
public final class Checks {
    private static final String TAG = "Checks";

    private Checks() {
    }

    public static void print(Object value) {
        Log.d(TAG, String.valueOf(value));
    }
}
