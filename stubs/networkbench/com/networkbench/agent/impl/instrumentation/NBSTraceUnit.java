// Stand-in for the NetworkBench/Tingyun APM agent (not served): the trace field the agent adds to a class.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
