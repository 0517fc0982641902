package unnamed;

import android.view.WindowInsetsController;

/** API 30+: hidden system bars come back for a moment on a swipe. */
public class InsetsBehaviorHelper {

    public static void setTransientBehavior(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
