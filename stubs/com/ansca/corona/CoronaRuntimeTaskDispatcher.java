/* Corona engine stand-in, CoronaRuntimeTaskDispatcher: send posts the task to the main looper. */
package com.ansca.corona;

import android.os.Handler;
import android.os.Looper;

public class CoronaRuntimeTaskDispatcher {
    private final CoronaRuntime runtime;

    CoronaRuntimeTaskDispatcher(CoronaRuntime runtime) {
        this.runtime = runtime;
    }

    public void send(CoronaRuntimeTask task) {
        new Handler(Looper.getMainLooper()).post(() -> task.executeUsing(runtime));
    }
}
