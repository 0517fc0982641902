package com.google.common.graph;

public final class m_2<N, E> {
    /**
     * Returns the predecessors of node in the network; if__2 returns its successors.
     */
    public static Iterable do__2(Network network, Object node) {
        return network.predecessors(node);
    }

    public static Iterable if__2(Network network, Object node) {
        return network.successors(node);
    }
}
