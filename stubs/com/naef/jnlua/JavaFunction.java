/* JNLua stand-in, JavaFunction: gets its arguments at 1..n, returns how many top values it gives back. */
package com.naef.jnlua;

public interface JavaFunction {
    int invoke(LuaState L);
}
