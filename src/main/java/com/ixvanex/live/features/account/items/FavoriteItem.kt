package com.ixvanex.live.features.account.items

import android.view.View
import androidx.core.content.ContextCompat
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ItemFavoriteBinding
import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.user.FavoriteHorse
import com.ixvanex.live.utils.DateUtils
import com.ixvanex.live.utils.format
import com.xwray.groupie.viewbinding.BindableItem

/**
 * A Groupie [BindableItem] displaying information for a specific favorite horse.
 *
 * Favorite items expose an optional button that display information about the race
 * when both the meeting and the race are known.
 * Event races are also highlighted.
 *
 * A favorite display the horse name, the date the favorite was added,
 * and the discipline if the horse is associated to a race or if he was added
 * to the favorites with a discipline.
 */
class FavoriteItem(
  val favorite: FavoriteHorse,
  val race: Race? = null,
  val meeting: Meeting? = null,
  private val hasNote: Boolean = false,
  private val listener: FavoriteItemListener? = null
) : BindableItem<ItemFavoriteBinding>() {

  override fun initializeViewBinding(view: View): ItemFavoriteBinding {
    return ItemFavoriteBinding.bind(view)
  }

  override fun bind(binding: ItemFavoriteBinding, position: Int) {
    binding.apply {
      root.apply {
        // Update the race button
        raceButton.apply {
          if (meeting != null && race != null) {
            // For example, meeting pmuNumber 1 and race number 4 give "R1C4".
            text = String.format("R%sC%s", meeting.pmuNumber, race.number)
            visibility = View.VISIBLE

            // Both branches set tint, text colour and arrow, so a recycled view never keeps the
            // other style.
            if (race.isEventRace) {
              backgroundTintList = ContextCompat.getColorStateList(this.context, R.color.state_race_button_event)
              setTextColor(ContextCompat.getColor(this.context, R.color.ptWhite))
              setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_go_white, 0)
            } else {
              backgroundTintList = ContextCompat.getColorStateList(this.context, R.color.state_race_button_normal)
              setTextColor(ContextCompat.getColor(this.context, R.color.ptGray1))
              setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_go_red, 0)
            }

            setOnClickListener {
              // The position is captured at bind time and passed back as the index.
              listener?.showRaceInfo(position, meeting, race)
            }
          } else {
            // The race button is shown only when both meeting and race are known.
            visibility = View.GONE
          }
        }

        horseName.text = favorite.horseName

        addDate.text = StringBuilder().apply {
          append("Ajouté le ${getFormattedFavoriteAddDate()}")
          (favorite.discipline ?: race?.discipline)?.toString()?.run {
            append(" • $this")
          }
        }.toString()

        noteButton.setImageResource(if (hasNote) R.drawable.ic_espace_perso_note_on else R.drawable.ic_espace_perso_note_off)

        favoriteButton.setOnClickListener {
          listener?.didRemoveHorseFromFavorite(position, favorite)
        }

        noteButton.setOnClickListener {
          // Always passes true for isFavorite, since this item is only shown for favorite horses.
          listener?.showNote(position, favorite, true)
        }
      }
    }
  }

  private fun getFormattedFavoriteAddDate(): String {
    // Returns an empty string when the stored date cannot be parsed, leaving "Ajouté le " with no
    // date.
    return DateUtils.dateFromString(favorite.favoriteDate)?.format("dd/MM/yy").orEmpty()
  }

  override fun getLayout(): Int = R.layout.item_favorite
}
