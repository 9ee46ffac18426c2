/*
 * Declares onMove overloads told apart by arity: pan deltas, a scale about a focus, and totals
 * from a start.
 */
package touch;

public interface ScrollCallback {
    void onMove(float deltaX, float deltaY);
    void onMove(float scaleFactor, float focusX, float focusY);
    void onMove(float totalDx, float totalDy, float fromX, float fromY);
}
