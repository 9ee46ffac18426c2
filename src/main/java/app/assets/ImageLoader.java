/*
 * Declares an image-loading contract keyed by an integer group index: a direct bitmap load,
 * callback-based loads of article images, previews and thumbnails at a requested size, box
 * retrieval through Kotlin function callbacks, plus busy and cancel-all control.
 */
package app.assets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Size;

import com.evdarix.onereader.data.article.ArticleImage;
import com.evdarix.onereader.repository.BaseListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface ImageLoader {
    Bitmap loadBitmap(String filePath, int groupIndex);
    void loadArticleImage(ArticleImage image, Context context, ImageCallback callback);
    void getBoxes(int groupIndex, Function2 onSuccess, Function1 onError);
    void loadPreview(Context context, int groupIndex, Size size, ImageCallback callback);
    void loadThumbnail(Context context, int groupIndex, Size size, ImageCallback callback);
    void load(int groupIndex, BaseListener listener);
    boolean isBusy();
    void cancelAll();
}
