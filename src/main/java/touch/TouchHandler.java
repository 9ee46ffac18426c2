/*
 * Declares touch processing that reports to a ScrollCallback and exposes scrolling and zooming
 * status.
 */
package touch;

import android.view.MotionEvent;

public interface TouchHandler {
    void setCallback(ScrollCallback callback);
    boolean onTouchEvent(MotionEvent event);
    boolean isScrolling();
    boolean isZooming();
}
