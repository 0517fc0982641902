/*
 * True only for a non-null, non-empty path that exists on disk.
 */
package unnamed;

import java.io.File;

public class FileUtil {

    public static boolean existsFile(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }
}
