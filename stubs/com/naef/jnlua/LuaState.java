/* JNLua stand-in, LuaState: a value stack over LuaJ; a Java function called from Lua gets a fresh frame. */
package com.naef.jnlua;

import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

public class LuaState {
    public final Globals globals;
    public final LuaTable registry;
    private final List<LuaValue> stack = new ArrayList<>();

    public LuaState() {
        this(JsePlatform.standardGlobals(), new LuaTable());
    }

    private LuaState(Globals globals, LuaTable registry) {
        this.globals = globals;
        this.registry = registry;
    }

    public LuaValue get(int index) {
        int i = index > 0 ? index - 1 : stack.size() + index;
        return i >= 0 && i < stack.size() ? stack.get(i) : LuaValue.NIL;
    }

    public void push(LuaValue value) {
        stack.add(value);
    }

    /**
     * Returns the removed value, unlike JNLua, whose pop takes a count and returns nothing.
     */
    public LuaValue pop() {
        return stack.remove(stack.size() - 1);
    }

    public void pushString(String s) {
        push(LuaValue.valueOf(s));
    }

    public String toString(int index) {
        return get(index).isstring() ? get(index).tojstring() : null;
    }

    public String checkString(int index) {
        String s = toString(index);
        if (s == null) {
            throw new LuaError("bad argument #" + index + " (string expected, got " + get(index).typename() + ")");
        }
        return s;
    }

    public void setField(int index, String key) {
        get(index).set(key, pop());
    }

    public void register(String name, NamedJavaFunction[] functions) {
        LuaTable module = new LuaTable();
        for (NamedJavaFunction f : functions) {
            module.set(f.getName(), function(f));
        }
        globals.get("package").get("loaded").set(name, module);
        push(module);
    }

    /**
     * JNLua has no such method; code there pushes Java functions with pushJavaFunction instead.
     */
    public LuaValue function(JavaFunction f) {
        return new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                LuaState frame = new LuaState(globals, registry);
                for (int i = 1; i <= args.narg(); i++) {
                    frame.push(args.arg(i));
                }
                List<LuaValue> s = frame.stack;
                return varargsOf(s.subList(s.size() - f.invoke(frame), s.size()).toArray(new LuaValue[0]));
            }
        };
    }
}
