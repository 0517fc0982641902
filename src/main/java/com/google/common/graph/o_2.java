package com.google.common.graph;

public final class o_2<N, V> {
    /**
     * Returns the predecessors of node in the graph; if__2 returns its successors.
     */
    public static Iterable do__2(ValueGraph graph, Object node) {
        return graph.predecessors(node);
    }

    public static Iterable if__2(ValueGraph graph, Object node) {
        return graph.successors(node);
    }
}
