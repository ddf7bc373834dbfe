// Stand-in for the NetworkBench/Tingyun APM agent (not served): tracing records nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceEngine {
    public static void startTracing(String name) {
    }
}
