package unnamed;

import android.view.View;

/** Full-screen decor: content under the bars, hidden navigation that comes back on a swipe. */
public class WindowDecorHelper {

    @SuppressWarnings("deprecation")
    public static void applyFlags(View decorView) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
