/*
 * Sends analytics events and screen views from Lua to Firebase Analytics through one shared
 * singleton. init fetches the FirebaseAnalytics instance from the Corona application context and
 * must run before log or logScreen, since both use the instance it stores. log and logScreen read
 * their arguments from the Lua stack, and the getter methods wrap them as named Lua functions.
 */
package plugin.firebase;

import android.os.Bundle;

import com.ansca.corona.CoronaEnvironment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class Analytics extends FireFace {

    /**
     * Created eagerly; callers reach it through getInstance, so the state that init sets is shared
     * by every later call.
     */
    private static final Analytics INSTANCE = new Analytics();

    private FirebaseAnalytics mFirebaseAnalytics;

    public static Analytics getInstance(){
        return INSTANCE;
    }

    //初始化analytics
    public void init() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(CoronaEnvironment.getApplicationContext());
    }
    //初始化analytics
    public void init(int fListener) {
        // Stores the Lua listener reference that FireFace.dispatchEvent uses to deliver events.
        this.fListener = fListener;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(CoronaEnvironment.getApplicationContext());
    }

    //事件记录
    public int log(LuaState L){
        // Lua arguments are positional: category, name, label, value; checkString raises a Lua
        // argument error when one cannot be read as a string.
        String category = L.checkString(1);
        String name = L.checkString(2);
        String label = L.checkString(3);
        String value = L.checkString(4);
        Bundle bundle = new Bundle();
        // Only name becomes the event name and the other three become string parameters, so
        // log('ui','tap','ok','3') logs event tap with value "3" as text.
        bundle.putString("category",category);
        bundle.putString("label",label);
        bundle.putString("value",value);
        mFirebaseAnalytics.logEvent(name,bundle);
        // Returns 0 because nothing is pushed back to Lua.
        return 0;
    }


    //记录屏幕
    public int logScreen(LuaState L) {
        String screenName = L.checkString(1);
        // Posted to the activity's UI thread, so this method returns before the screen is
        // recorded.
        CoronaEnvironment.getCoronaActivity().runOnUiThread(() -> mFirebaseAnalytics.setCurrentScreen(CoronaEnvironment.getCoronaActivity(),
                screenName,
                null /* class override */));
        return 0;
    }


    /**
     * Each call builds a new wrapper that delegates to this singleton.
     */
    public Logging getFunction(){ return new Logging(); }

    public LoggingScreen getFunctionScreen(){ return new LoggingScreen(); }

    private class Logging implements NamedJavaFunction {
        @Override
        public String getName() {
            return "log";
        }

        @Override
        public int invoke(LuaState L) {
            return log(L);
        }
    }

    private class LoggingScreen implements NamedJavaFunction {
        @Override
        public String getName() {
            return "logScreen";
        }

        @Override
        public int invoke(LuaState L) {
            return logScreen(L);
        }
    }
}
