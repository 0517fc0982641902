package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

/** Reads the edit page's open parameter (its BUNDLE_KEY) from a bundle. */
public class BundleReader {

    public static final String KEY = "bundle_key:edit_page_open_param";

    @SuppressWarnings("deprecation")
    public static Parcelable readOpenParam(Bundle bundle) {
        return bundle.getParcelable(KEY);
    }
}
