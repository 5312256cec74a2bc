/* Corona engine stand-in, CoronaActivity: owns the runtime and its task dispatcher. */
package com.ansca.corona;

import android.app.Activity;
import android.os.Bundle;

public class CoronaActivity extends Activity {
    private CoronaRuntime runtime;
    private CoronaRuntimeTaskDispatcher dispatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runtime = new CoronaRuntime();
        dispatcher = new CoronaRuntimeTaskDispatcher(runtime);
        CoronaEnvironment.activity = this;
    }

    public CoronaRuntime getRuntime() {
        return runtime;
    }

    public CoronaRuntimeTaskDispatcher getRuntimeTaskDispatcher() {
        return dispatcher;
    }

    @Override
    protected void onDestroy() {
        // Only onExiting is sent here; Corona also sends onLoaded, onStarted, onSuspended and
        // onResumed.
        for (CoronaRuntimeListener listener : CoronaEnvironment.listeners) {
            listener.onExiting(runtime);
        }
        super.onDestroy();
    }
}
