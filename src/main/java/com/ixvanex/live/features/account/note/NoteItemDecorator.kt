/*
 * RecyclerView calls getItemOffsets for each child. Only the bottom inset is set, converted from
 * dp to pixels on every call.
 */
package com.ixvanex.live.features.account.note

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves spacing (in dp) below every note row but the last.
 */
class NoteItemDecorator(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) {
            // With spacing 8 at density 2.75, the inset is 8 × 2.75 = 22 px; toInt truncates any
            // fraction.
            outRect.bottom = (spacing * view.resources.displayMetrics.density).toInt()
        }
    }
}
