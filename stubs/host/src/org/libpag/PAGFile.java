// Test-host stand-in for libpag's PAGFile: it keeps where the animation comes from; with no native decoder it has no size.
package org.libpag;

import android.content.res.AssetManager;
import android.graphics.RectF;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PAGFile extends PAGComposition {
    private final String path;

    private PAGFile(String path) {
        this.path = path;
    }

    public static PAGFile Load(String path) {
        return path != null && new File(path).isFile() ? new PAGFile(path) : null;
    }

    public static PAGFile Load(AssetManager manager, String fileName) {
        try (InputStream in = manager.open(fileName)) {
            return new PAGFile("assets://" + fileName);
        } catch (IOException e) {
            return null;
        }
    }

    public static PAGFile Load(byte[] bytes) {
        return bytes != null && bytes.length > 0 ? new PAGFile(null) : null;
    }

    public PAGFile copyOriginal() {
        return new PAGFile(path);
    }

    public String path() {
        return path;
    }

    /**
     * Always 0 here, so getBounds is empty; libpag's PAGFile reports the decoded animation's
     * width.
     */
    public int width() {
        return 0;
    }

    public int height() {
        return 0;
    }

    public RectF getBounds() {
        return new RectF(0, 0, width(), height());
    }
}
