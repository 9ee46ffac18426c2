/*
 * Adapts Android's OverScroller to the Scroller base type, forwarding flings, position reads,
 * completion checks and stop requests one-to-one.
 */
package scroll;

import android.content.Context;
import android.widget.OverScroller;

public final class OverScrollerAdapter extends Scroller {
    private final OverScroller scroller;

    /**
     * computeScrollOffset moves the animation to the current time and returns false once it has
     * finished, so callers loop while this is true and read getX and getY each pass.
     */
    @Override
    public boolean advanceScroll() {
        return scroller.computeScrollOffset();
    }

    /**
     * Passing true halts the scroll at its current position; passing false only clears the
     * finished flag without starting any motion.
     */
    @Override
    public void stop(boolean finish) {
        scroller.forceFinished(finish);
    }

    public OverScrollerAdapter(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public int getX() {
        return scroller.getCurrX();
    }

    @Override
    public int getY() {
        return scroller.getCurrY();
    }

    @Override
    public boolean isDone() {
        return scroller.isFinished();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }
}
