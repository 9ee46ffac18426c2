/*
 * Declares rendering one page of a file into a caller-supplied bitmap at a target size and clip
 * origin, taking a cancel function, plus close.
 */
package render;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;

import kotlin.jvm.functions.Function0;

public interface PageRenderer {
    void render(File file,
                int page,
                int targetW,
                int targetH,
                int clipX,
                int clipY,
                Bitmap dst,
                Function0 cancel)
            throws FileNotFoundException, InterruptedException;

    void close();
}
