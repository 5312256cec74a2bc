/* JNLua stand-in, NamedJavaFunction. */
package com.naef.jnlua;

public interface NamedJavaFunction extends JavaFunction {
    String getName();
}
