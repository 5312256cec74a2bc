package plugin.firebase;

import static org.junit.Assert.assertEquals;

import com.ansca.corona.CoronaActivity;
import com.naef.jnlua.LuaState;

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
    private static final String LOGGED = "logEvent tap Bundle[{category=ui, label=button, value=1}]|"
            + "setCurrentScreen menu null on com.ansca.corona.CoronaActivity";
    private ActivityController<CoronaActivity> app;
    private LuaState L;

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

    @Test
    public void luaLogsEventAndScreenAfterInit() {
        lua("firebase.logEvent('ui', 'tap', 'button', 1) firebase.logScreen('menu')");
        assertEquals("getInstance " + app.get().getPackageName() + "|" + LOGGED, logged());
    }

    @Test
    public void badArgumentRaisesLuaErrorAndLogsNothing() {
        ShadowLog.clear();
        assertEquals("bad argument #4 (string expected, got nil)",
                lua("return select(2, pcall(firebase.logEvent, 'ui', 'tap', 'button'))").tojstring());
        assertEquals("bad argument #1 (string expected, got table)",
                lua("return select(2, pcall(firebase.logScreen, {}))").tojstring());
        assertEquals("", logged());
    }
}
