package com.google.common.graph;

public final class ValueGraphDefaults<N, V> {
    /**
     * Returns the predecessors of node in the graph; successors() returns its successors.
     */
    public static Iterable predecessors(ValueGraph graph, Object node) {
        return graph.predecessors(node);
    }

    public static Iterable successors(ValueGraph graph, Object node) {
        return graph.successors(node);
    }
}
