package unnamed;

import android.app.Activity;

/** Holds the activity a popup belongs to, and supplies log text; see {@link HostLambda}. */
public class LogMessageSupplier extends HostLambda {
    public Activity activity;

    public LogMessageSupplier(Object... args) {
        super(args);
        for (Object a : args) if (a instanceof Activity) activity = (Activity) a;
    }
}
