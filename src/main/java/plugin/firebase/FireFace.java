/*
 * Base for the Firebase features that sends messages back to Lua as "firebase" events. Both
 * dispatchEvent overloads queue a task on the Corona runtime dispatcher. The task builds an event
 * table, sets one string field and calls the listener held in fListener. Exceptions from the
 * dispatch are caught and ignored.
 */
package plugin.firebase;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaLua;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.naef.jnlua.LuaState;

public abstract class FireFace {


    /**
     * Lua registry reference to the listener; it stays 0 unless a subclass sets it.
     */
    int fListener;

      static final String EVENT_NAME = "firebase";

    public void dispatchEvent(final String message) {
        CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        // The event is built inside the task so the Lua state is touched from the runtime, not
        // from the caller's thread.
        activity.getRuntimeTaskDispatcher().send( new CoronaRuntimeTask() {
            @Override
            public void executeUsing( CoronaRuntime runtime ) {
                final LuaState L = runtime.getLuaState();
                CoronaLua.newEvent( L, EVENT_NAME );
                L.pushString( message );
                // Index -2 is the event table under the pushed string; setField pops the string,
                // leaving {name="firebase", message=...}.
                L.setField( -2, "message" );

                try {
                    CoronaLua.dispatchEvent( L, fListener, 0 );
                }
                catch (Exception ignored) {
                }
            }
        } );
    }

    public void dispatchEvent(final String message , final String field) {
        CoronaActivity activity = CoronaEnvironment.getCoronaActivity();
        activity.getRuntimeTaskDispatcher().send( new CoronaRuntimeTask() {
            @Override
            public void executeUsing( CoronaRuntime runtime ) {
                final LuaState L = runtime.getLuaState();
                CoronaLua.newEvent( L, EVENT_NAME );
                L.pushString( message );
                // The caller chooses the key, e.g. dispatchEvent("abc", "token") gives event.token
                // == "abc".
                L.setField( -2, field );

                try {
                    CoronaLua.dispatchEvent( L, fListener, 0 );
                }
                catch (Exception ignored) {
                }
            }
        } );
    }

    enum C{
        ANALYTICS, CONFIG, MESSAGEING
    }

}
