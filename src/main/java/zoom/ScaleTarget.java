/*
 * Declares a scale setter with focus, animation flag, completion listener and duration, plus a
 * static helper that nulls optional arguments by bitmask before delegating.
 */
package zoom;

import listener.ScaleListener;

public interface ScaleTarget {
    void setScale(float scale, float focusX, float focusY, boolean animate, ScaleListener onDone, Float durationMs);
    abstract static class ScaleDefaults {
        // Bit 16 of the mask defaults onDone, bit 32 defaults durationMs.
        public static void setScale(ScaleTarget scaleTarget, float scale, float focusX, float focusY, boolean animate, ScaleListener onDone, Float durationMs, int mask, Object marker) {
            // A non-null marker is rejected outright, so every caller must pass null here.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setScale");
            }
            // For example, mask 48 sets both bits, so onDone and durationMs become null whatever
            // values were passed.
            if ((mask & 16) != 0) {
                onDone = null;
            }
            if ((mask & 32) != 0) {
                durationMs = null;
            }
            scaleTarget.setScale(scale, focusX, focusY, animate, onDone, durationMs);
        }
    }
}
