/*
 * Sets up a CoronaActivity under Robolectric, copies Android log output to standard output, runs
 * one Lua file through its runtime, then destroys the activity, which calls the runtime exit
 * listeners.
 */
package plugin.firebase;

import com.ansca.corona.CoronaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start, not a test: runs -Dmain (example/main.lua). */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        var app = Robolectric.buildActivity(CoronaActivity.class).setup();
        app.get().getRuntime().run(System.getProperty("main", "example/main.lua"));
        app.destroy();
    }
}
