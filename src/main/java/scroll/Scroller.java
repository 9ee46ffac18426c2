/*
 * Abstract with no state of its own, so subclasses supply all the motion. fling takes the start
 * position, the velocity, the x and y bounds, then overX and overY.
 */
package scroll;

/**
 * A fling animation: call advanceScroll each frame, then read getX and getY.
 */
public abstract class Scroller {
    public abstract boolean advanceScroll();

    public abstract void stop(boolean finish);

    public abstract int getX();

    public abstract int getY();

    public abstract boolean isDone();

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);
}
