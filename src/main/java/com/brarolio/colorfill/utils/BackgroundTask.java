package com.brarolio.colorfill.utils;

import android.os.AsyncTask;

/**
 * Background work with its results on the UI thread: doInBackground runs off the UI thread,
 * onPreExecute, onProgressUpdate and onPostExecute run on it.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
