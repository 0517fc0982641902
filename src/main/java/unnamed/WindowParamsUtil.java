package unnamed;

import android.view.WindowManager;

/** API 28+: content may extend into the cutout on the short edges. */
public class WindowParamsUtil {

    public static void applyLayoutFlags(WindowManager.LayoutParams lp) {
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static void applyCutoutMode(WindowManager.LayoutParams lp) {
        applyLayoutFlags(lp);
    }

    public static void applyDisplayCutoutMode(WindowManager.LayoutParams lp) {
        applyLayoutFlags(lp);
    }
}
