package unnamed;

import android.os.MessageQueue;

/** Runs the owner's idle work once when the main queue is idle; see {@link HostLambda}. */
public class IdleTaskHandler extends HostLambda implements MessageQueue.IdleHandler {
    public IdleTaskHandler(Object... args) {
        super(args);
    }

    @Override
    public boolean queueIdle() {
        return Boolean.TRUE.equals(call());
    }
}
