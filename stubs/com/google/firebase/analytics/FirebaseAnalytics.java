/* Stand-in for Firebase Analytics (a remote service): logs what it is given, sends nothing. */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";

    public static FirebaseAnalytics getInstance(Context context) {
        Log.i(TAG, "getInstance " + context.getPackageName());
        // This stub returns a new object on every call, whereas the real getInstance returns one
        // shared instance.
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "logEvent " + name + " " + params);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        if (!Looper.getMainLooper().isCurrentThread()) {
            Log.w(TAG, "setCurrentScreen off the main thread: ignored");
            return;
        }
        Log.i(TAG, "setCurrentScreen " + screenName + " " + screenClassOverride + " on " + activity.getClass().getName());
    }
}
