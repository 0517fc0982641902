/*
 * Reads an asset file whole into a UTF-8 string via the context from HostLambda.app().
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** Reads a text file from the app's assets; "" when it is missing. */
public class AssetsDataUtil {

    public static String get(String fileName) {
        Context context = HostLambda.app();
        // Without an app context there are no assets, so "" is returned.
        if (context == null) return "";
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads 8 KB at a time until -1 marks the end.
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
