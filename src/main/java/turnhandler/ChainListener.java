/*
 * Contract for joining a ProcessChain and being notified when it finishes.
 */
package turnhandler;

import com.ralbetec.android.engine.processchain.ProcessChain;

public interface ChainListener {
    void attachToChain(ProcessChain chain);

    void onChainFinished();
}
