package app.core.tv.bus.event;

import android.util.Log;

/**
 * An error to show on the error screen: its text is the error's stack trace.
 */
public class ErrorEvent {

    public final String message;

    public ErrorEvent(Throwable error) {
        this.message = Log.getStackTraceString(error);
    }
}
