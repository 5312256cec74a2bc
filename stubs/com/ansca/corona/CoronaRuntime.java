/* Corona engine stand-in, CoronaRuntime: holds the LuaState; require finds <module>.LuaLoader. */
package com.ansca.corona;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.OneArgFunction;

public class CoronaRuntime {
    private final LuaState L = new LuaState();

    CoronaRuntime() {
        L.globals.get("package").get("searchers").checktable().insert(1, new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue module) {
                String name = module + ".LuaLoader";
                try {
                    return L.function((JavaFunction) Class.forName(name).getConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    return valueOf("\n\tno class '" + name + "'");
                }
            }
        });
    }

    public LuaState getLuaState() {
        return L;
    }

    public void run(String file) {
        L.globals.loadfile(file).call();
    }
}
