package unnamed;

import android.content.Context;
import android.view.View;
import com.ralbetec.android.mvp.pageload.state.loadsir.core.Transport;

/** Merged lambda of BaseMvpActivity; see {@link HostLambda} for how its call reaches the owner. */
public class GetTimeLog extends HostLambda implements Transport {
    public GetTimeLog(Object... args) {
        super(args);
    }

    @Override
    public void order(Context context, View view) {
        call(context, view);
    }
}
