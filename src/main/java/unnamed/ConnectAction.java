package unnamed;

import com.jalnoren.plugin.googlepay.callback.ConnectCallBack;

/** Merged lambda of SdkClient; see {@link HostLambda} for how its call reaches the owner. */
public class ConnectAction extends HostLambda implements ConnectCallBack {
    public ConnectAction(Object... args) {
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
