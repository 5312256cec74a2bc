/* Corona engine stand-in, CoronaLua: events and registry references. */
package com.ansca.corona;

import com.naef.jnlua.LuaState;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public final class CoronaLua {
    public static void newEvent(LuaState L, String name) {
        L.push(new LuaTable());
        L.pushString(name);
        L.setField(-2, "name");
    }

    public static int newRef(LuaState L, int index) {
        int ref = 1;
        while (!L.registry.get(ref).isnil()) {
            ref++;
        }
        L.registry.set(ref, L.get(index));
        return ref;
    }

    public static void deleteRef(LuaState L, int ref) {
        L.registry.set(ref, LuaValue.NIL);
    }

    public static void dispatchEvent(LuaState L, int ref, int nresults) {
        Varargs results = L.registry.get(ref).invoke(L.pop());
        for (int i = 1; i <= nresults; i++) {
            L.push(results.arg(i));
        }
    }
}
