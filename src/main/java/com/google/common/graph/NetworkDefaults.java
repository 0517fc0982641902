package com.google.common.graph;

public final class NetworkDefaults<N, E> {
    /**
     * Returns the predecessors of node in the network; successors() returns its successors.
     */
    public static Iterable predecessors(Network network, Object node) {
        return network.predecessors(node);
    }

    public static Iterable successors(Network network, Object node) {
        return network.successors(node);
    }
}
