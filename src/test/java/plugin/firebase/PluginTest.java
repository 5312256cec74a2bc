/*
 * Drives the firebase Lua module through a CoronaActivity under Robolectric and compares what
 * reaches the FirebaseAnalytics log tag, joined by |. requireAndInit runs require and
 * firebase.init() before each test, which leaves a firebase global for the Lua snippets to call.
 * Work posted to the main looper runs only when a test idles that looper, so each assertion sits
 * before or after that step on purpose.
 */
package plugin.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaLua;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.LuaValue;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    /**
     * The Bundle prints its category, label and value, and the screen call passes null as the
     * class override.
     */
    private static final String LOGGED = "logEvent tap Bundle[{category=ui, label=button, value=1}]|"
            + "setCurrentScreen menu null on com.ansca.corona.CoronaActivity";
    private ActivityController<CoronaActivity> app;
    private LuaState L;
    private final Analytics analytics = Analytics.getInstance();

    @Before
    public void requireAndInit() {
        app = Robolectric.buildActivity(CoronaActivity.class).setup();
        L = app.get().getRuntime().getLuaState();
        lua("firebase = require 'plugin.firebase' firebase.init()");
    }

    private LuaValue lua(String code) {
        return L.globals.load(code).call();
    }

    private String logged() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(i -> i.msg).collect(Collectors.joining("|"));
    }

    private int listener(String body) {
        L.push(lua("return function(e) " + body + " end"));
        return CoronaLua.newRef(L, -1);
    }

    @Test
    public void luaLogsEventAndScreenAfterInit() throws InterruptedException {
        // FirebaseAnalytics ignores setCurrentScreen off the main thread, so the screen line
        // appears only if the call is handed to the main looper.
        Thread luaThread = new Thread(() -> lua("firebase.logEvent('ui', 'tap', 'button', 1) firebase.logScreen('menu')"));
        luaThread.start();
        luaThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        // The getInstance line is still there because this test, unlike the other tests that check
        // the log, never clears it.
        assertEquals("getInstance " + app.get().getPackageName() + "|" + LOGGED, logged());
    }

    @Test
    public void badArgumentRaisesLuaErrorAndLogsNothing() {
        ShadowLog.clear();
        // select(2, ...) keeps only pcall's error message; with three arguments the fourth is nil,
        // so the check on argument 4 fails.
        assertEquals("bad argument #4 (string expected, got nil)",
                lua("return select(2, pcall(firebase.logEvent, 'ui', 'tap', 'button'))").tojstring());
        assertEquals("bad argument #1 (string expected, got table)",
                lua("return select(2, pcall(firebase.logScreen, {}))").tojstring());
        assertEquals("", logged());
    }

    @Test
    public void namedFunctionsLogFromLua() {
        // register stores the table in package.loaded, so the require below finds it there without
        // searching.
        L.register("named", new NamedJavaFunction[] {analytics.getFunction(), analytics.getFunctionScreen()});
        ShadowLog.clear();
        lua("local named = require 'named' named.log('ui', 'tap', 'button', '1') named.logScreen('menu')");
        assertEquals(LOGGED, logged());
    }

    @Test
    public void listenerGetsEventsWhenTheLooperRunsAndItsErrorIsSwallowed() {
        analytics.init(listener("got = e.name .. ' ' .. tostring(e.message) .. ' ' .. tostring(e.code)"));
        // The dispatch only posts the call, so got stays nil until the main looper is idled.
        analytics.dispatchEvent("hello");
        assertTrue(L.globals.get("got").isnil());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("firebase hello nil", L.globals.get("got").tojstring());
        // With code as the second argument, 42 lands in the code field instead of message.
        analytics.dispatchEvent("42", "code");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("firebase nil 42", L.globals.get("got").tojstring());

        analytics.init(listener("error('listener failed')"));
        analytics.dispatchEvent("hello");
        analytics.dispatchEvent("hello", "field");
        // Nothing is asserted: the test passes only if the listener's Lua error does not escape
        // while the looper runs both dispatches.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitReleasesNothingItDoesNotHold() {
        int ref = listener("");
        app.destroy();
        // The test made this reference itself, so the exit listeners run by destroy must leave it
        // in the registry.
        assertTrue(L.registry.get(ref).isfunction());
    }
}
