package autolayout;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.taldavex.magina.autolayout.AutoLayoutScale;

/**
 * Design units to screen pixels by the app's unit scale (AutoLayoutScale), rounding and RTL.
 */
public class AutoLayoutUtil {

    /** Design units to px, unrounded. */
    public static float getUnitSize(float unit) {
        return unit * AutoLayoutScale.getScale();
    }

    /** Design units (whole) to px, unrounded. */
    public static float getUnitSize(int unit) {
        return getUnitSize((float) unit);
    }

    /** Design units to px, rounded. */
    public static int unit2Px(float unit) {
        return float2Int(getUnitSize(unit));
    }

    /** Rounds half up: 17.5 gives 18. */
    public static int float2Int(float value) {
        return Math.round(value);
    }

    public static boolean isLayoutRTL(View view) {
        return view != null && view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Sets the text size given in design units. */
    public static void adapterTextSize(TextView view, float unitSize) {
        if (view != null) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getUnitSize(unitSize));
        }
    }
}
