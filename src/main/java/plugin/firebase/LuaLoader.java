/*
 * Entry point Corona calls when Lua requires the plugin. It registers a library of three
 * functions, init, logEvent and logScreen, each forwarding to the Analytics singleton.
 * NamedFunction pairs a name with a Cb callback, so each entry needs only a short anonymous class.
 * The loader also listens to the runtime lifecycle and releases its listener reference when the
 * runtime exits.
 */
package plugin.firebase;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class LuaLoader implements JavaFunction, CoronaRuntimeListener {
    private static final String EVENT_NAME = "pluginlibraryevent";

    private int fListener = -1;

    public LuaLoader() {
        // Registering here makes the lifecycle callbacks below, including onExiting, fire for this
        // loader.
        CoronaEnvironment.addRuntimeListener(this);
    }

    @Override
    public int invoke(LuaState L) {
        // A new set of wrappers is built on every require; the Lua name logEvent maps to
        // Analytics.log.
        NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
                new NamedFunction("init", new Cb() {
                    @Override
                    public int call(LuaState L) {
                        // Uses the overload without a listener, so Analytics keeps its default
                        // listener reference.
                        Analytics.getInstance().init();
                        return 0;
                    }
                }),
                new NamedFunction("logEvent", new Cb() {
                    @Override
                    public int call(LuaState L) {
                        return Analytics.getInstance().log(L);
                    }
                }),
                new NamedFunction("logScreen", new Cb() {
                    @Override
                    public int call(LuaState L) {
                        return Analytics.getInstance().logScreen(L);
                    }
                })
        };


        // Index 1 holds the module name passed to require; register creates a table of that name
        // with these functions and leaves it on the stack.
        String libName = L.toString( 1 );
        L.register(libName, luaFunctions);

        // Returning 1 indicates that the Lua require() function will return the above Lua library
        return 1;
    }



    @Override
    public void onLoaded(CoronaRuntime runtime) {
    }

    @Override
    public void onStarted(CoronaRuntime runtime) {
    }

    @Override
    public void onSuspended(CoronaRuntime runtime) {
    }

    @Override
    public void onResumed(CoronaRuntime runtime) {
    }

    @Override
    public void onExiting(CoronaRuntime runtime) {
        // Frees the registry reference while the Lua state still exists, then marks it unset with
        // -1.
        CoronaLua.deleteRef( runtime.getLuaState(), fListener );
        fListener = -1;
    }

    interface Cb {
        int call(LuaState L);
    }

    class NamedFunction implements NamedJavaFunction {
        private String name;
        private Cb callback;

        NamedFunction(String name, Cb cb) {
            this.name = name;
            this.callback = cb;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int invoke(LuaState L) {
            // With a null callback the function does nothing and returns no values to Lua.
            if (null != callback) {
                return callback.call(L);
            }
            return 0;
        }
    }
}
