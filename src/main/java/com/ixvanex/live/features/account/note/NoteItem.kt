/*
 * Binds one user note to a list row: horse name, reformatted update date, note text, discipline
 * badge and favorite icon. NoteFragment builds one row per note and reads note and isFavorite back
 * when the row is tapped, to open the editor.
 */
package com.ixvanex.live.features.account.note

import android.view.View
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ItemNoteBinding
import com.ixvanex.live.models.user.UserNote
import com.ixvanex.live.utils.DateUtils
import com.xwray.groupie.viewbinding.BindableItem

class NoteItem(
    val note: UserNote,
    val isFavorite: Boolean,
) : BindableItem<ItemNoteBinding>() {

    override fun initializeViewBinding(view: View): ItemNoteBinding {
        return ItemNoteBinding.bind(view)
    }

    override fun bind(viewBinding: ItemNoteBinding, position: Int) {
        with(viewBinding) {
            horseNameTextView.text = note.horseName
            // Converts the stored yyyy-MM-dd date to the dd/MM/yy display form.
            lastUpdateDate.text = DateUtils.formatDateString(
                note.lastUpdateDate,
                "yyyy-MM-dd",
                "dd/MM/yy"
            )
            notePreviewTextView.text = note.note
            noteBadge.horseDisciplineTextView.text = note.horseDiscipline
            // Both branches set an image so a recycled row never keeps the previous note's icon.
            if (isFavorite) {
                noteBadge.favoriteImageView.setImageResource(R.drawable.ic_fav_on)
            } else {
                noteBadge.favoriteImageView.setImageResource(R.drawable.ic_fav_off_fill)
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_note
    }
}
