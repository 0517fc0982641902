package unnamed;

import com.jalnoren.plugin.googlepay.callback.ConnectCallBack;

/** Merged lambda of PayManager; see {@link HostLambda} for how its call reaches the owner. */
public class ConnectionCallback extends HostLambda implements ConnectCallBack {
    public ConnectionCallback(Object... args) {
        super(args);
    }

    @Override
    public void onConnected() {
        call(true);
    }

    @Override
    public void onDisconnected() {
        call(false);
    }
}
