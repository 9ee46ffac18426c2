/*
 * Holds publicly mutable session state: a long offset, an untyped entries map and a file
 * descriptor.
 */
package parcel;

import android.os.ParcelFileDescriptor;
import android.util.ArrayMap;

public final class ParcelSession {
    public long offset;
    public final ArrayMap entries = new ArrayMap<>();
    public ParcelFileDescriptor descriptor;
}
