/*
 * Draws one solid color like ColorDrawable but reports the width and height given at construction
 * as its intrinsic size, instead of leaving the size unspecified.
 */
package placeholder;

import android.graphics.drawable.ColorDrawable;

public final class SizedColorDrawable extends ColorDrawable {

    private final int width;
    private final int height;

    public SizedColorDrawable(int color, int width, int height) {
        super(color);
        this.width = width;
        this.height = height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
