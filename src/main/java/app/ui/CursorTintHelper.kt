/*
 * Tints an EditText's text cursor by loading a drawable resource and coloring it. On API 29 and
 * above it uses the public cursor-drawable setter; below that it uses reflection into the editor's
 * cursor field. A null resource leaves the cursor unchanged.
 */
package app.ui

import android.graphics.PorterDuff
import android.os.Build
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import java.lang.reflect.Field

@Suppress("DEPRECATION")
object CursorTintHelper {
    fun setCursorTint(editText: EditText, @DrawableRes drawableRes: Int, color: Int) {
        val drawable = ResourcesCompat.getDrawable(editText.context.resources,
            drawableRes,
            editText.context.theme
        ) ?: return
        if (Build.VERSION.SDK_INT >= 29) {
            // The drawable is mutated before tinting so the tint stays off other users of the same
            // cached drawable state.
            val unwrapDrawable = DrawableCompat.wrap(drawable).mutate()
            DrawableCompat.setTint(unwrapDrawable, color)
            editText.textCursorDrawable = unwrapDrawable
        } else {
            // If any reflective lookup fails, the exception is swallowed and the cursor stays as
            // it was.
            try {
                val field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
                field.isAccessible = true
                val mEditor = TextView::class.java.getDeclaredField("mEditor")
                mEditor.isAccessible = true
                val editor = mEditor.get(editText)
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                // The editor's field takes an array, so both slots get the same tinted drawable.
                val drawables = arrayOf(drawable, drawable)
                val cursorField: Field = editor.javaClass.getDeclaredField("mCursorDrawable")
                cursorField.isAccessible = true
                cursorField.set(editor, drawables)
            } catch (_: Exception) {}
        }
    }
}
