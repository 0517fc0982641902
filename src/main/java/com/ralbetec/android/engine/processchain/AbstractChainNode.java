package com.ralbetec.android.engine.processchain;

import turnhandler.ChainListener;

/**
 * Abstract implementation of the {@link ChainListener} interface.
 * This class provides a convenient way to extend chain nodes,
 * offering a default method {@link #proceedToNext()} to advance the chain.
 */
public abstract class AbstractChainNode implements ChainListener {
    /**
     * Null until attachToChain is called.
     */
    private ProcessChain mChain;

    /**
     * Move to the next node in the chain.
     */
    protected void proceedToNext() {
        // Throws NullPointerException until attachToChain has run; ProcessChain.addNode attaches
        // each node before adding it.
        this.mChain.next();
    }

    /**
     * Attaches this node to a specific chain.
     * @param chain The ProcessChain instance to which this node will belong.
     */
    @Override
    public void attachToChain(ProcessChain chain) {
        this.mChain = chain;
    }
}
