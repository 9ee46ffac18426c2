/*
 * Declares a per-page cache that tracks each page's loading, ready or error status alongside its
 * relative path and position, with lookup by page or path, single-page removal and full clearing.
 */
package cache;

import com.evdarix.onereader.data.error.ReaderError;

import state.PagePosition;

public interface ResourceCache {
    boolean contains(int page);
    boolean isLoading(int page);
    boolean isError(int page);
    boolean containsPath(String relPath);
    void putPath(int page, String relPath);
    void putPosition(int page, PagePosition position);

    void markLoading(int page);
    void markReady(int page);
    void putError(int page, ReaderError error);

    void remove(int page);
    void clear();
}
