package com.rendalor.tv.crash;

import android.content.Context;
import android.content.Intent;

import app.core.tv.bus.MessageHandler;
import app.core.tv.bus.event.ErrorEvent;

import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.ui.ErrorActivity;

/**
 * The crash handler's delegate, which opens the error screen. Only a crash on a worker thread
 * while the app is in the foreground leaves the process running, so only that one is shown: its
 * error goes on the message bus, where ErrorActivity picks it up.
 */
public class ErrorActivityHandler implements IExceptionHandler {

    @Override
    public void uncaughtExceptionCrashed(Thread thread, Throwable ex) {
    }

    @Override
    public void uncaughtExceptionInThread(Thread thread, Throwable ex) {
        MessageHandler.defOf().post(new ErrorEvent(ex));
        Context context = RendaLorApplication.sApp;
        context.startActivity(ErrorActivity.newIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void uncaughtExceptionInBackground(Thread thread, Throwable ex) {
    }
}
