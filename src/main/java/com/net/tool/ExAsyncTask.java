package com.net.tool;

import android.os.AsyncTask;

/**
 * The AsyncTask that the image loader and the recommendation analysis extend.
 */
public abstract class ExAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {
}
