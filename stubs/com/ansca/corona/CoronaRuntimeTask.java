/* Corona engine stand-in, CoronaRuntimeTask. */
package com.ansca.corona;

public interface CoronaRuntimeTask {
    void executeUsing(CoronaRuntime runtime);
}
