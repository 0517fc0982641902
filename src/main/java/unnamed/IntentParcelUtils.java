package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

/** Reads a Parcelable extra by key (the open-parameter classes use their class name as key). */
public class IntentParcelUtils {

    @SuppressWarnings("deprecation")
    public static Parcelable readParcelable(Bundle bundle, String key) {
        try {
            return bundle.getParcelable(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static Parcelable readParcelableSafely(Bundle bundle, String key) {
        return readParcelable(bundle, key);
    }

    public static Parcelable getParcelableOrNull(Bundle bundle, String key) {
        return readParcelable(bundle, key);
    }

    public static Parcelable getParcelableCompat(Bundle bundle, String key) {
        return readParcelable(bundle, key);
    }

    /** The verify window's parameters, stored under "VERIFY_PARAM_KEY". */
    @SuppressWarnings("deprecation")
    public static Parcelable getVerifyParamsExtra(Intent intent) {
        return intent.getParcelableExtra("VERIFY_PARAM_KEY");
    }
}
