/*
 * Declares a closable image store whose URI loads and stream saves report to a listener, while
 * resolving a base name returns a File directly.
 */
package app.assets;

import android.content.Context;
import android.net.Uri;
import android.util.Size;

import com.evdarix.onereader.repository.BaseListener;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;

public interface ImageStore extends Closeable {
    void loadUri(Context ctx, Uri uri, Size dstSize, BaseListener listener);
    void save(InputStream in, String relativeRoot, BaseListener listener);
    File resolveFile(String base);
}
