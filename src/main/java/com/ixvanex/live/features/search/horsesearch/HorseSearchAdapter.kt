/*
 * A RecyclerView adapter for horse search hits that shows the first ten until showAllItems is
 * called. Each row shows the name and a bullet-separated subtitle of country, discipline, birth
 * year and origins. When the user is connected, the row also shows a star that toggles favourite
 * state. Star state comes from favoriteStatuses, which is read by the same index as horseList.
 * Star clicks are reported to both onStarClicked and perfHeader.
 */
package com.ixvanex.live.features.search.horsesearch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixvanex.live.R
import com.ixvanex.live.databinding.HorseSearchItemsBinding
import com.ixvanex.live.extensions.SpannableElement
import com.ixvanex.live.extensions.SpannableSBuilder
import com.ixvanex.live.features.perf.view.hotperf.IPerfHeader
import com.ixvanex.live.models.search.HorseDiscipline
import com.ixvanex.live.models.search.HorseResult
import com.ixvanex.live.store
import com.ixvanex.live.utils.HorseUtils

/**
 * favoriteStatuses needs at least as many entries as the rows shown. horseList is the caller's own
 * list, so clearData empties it for them too.
 */
class HorseSearchAdapter(
    private val context: Context,
    private val perfHeader: IPerfHeader,
    private val horseList: MutableList<HorseResult>,
    private val favoriteStatuses: List<Boolean>,
    private val onStarClicked: (HorseResult) -> Unit,
    private val onClick: (HorseResult) -> Unit,
) : RecyclerView.Adapter<HorseSearchAdapter.ViewHolder>() {

    // Number of items shown until showAllItems() is called
    private val visibleItemsCount = 10
    /**
     * Starts false and is only ever set to true, by showAllItems.
     */
    private var isShowingAllItems = false
    private var isAdded: Boolean = false

    inner class ViewHolder(private val binding: HorseSearchItemsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HorseResult) {
            // Reads the holder's own position; if favoriteStatuses is shorter than the list, this
            // throws IndexOutOfBoundsException.
            val hasFavorite = favoriteStatuses[position]
            binding.name.text = item.name
            // Takes the year from an ISO-style date; for example, "2015-04-02" gives "2015". A
            // date shorter than four characters gives whatever characters there are.
            val age = item.birthDate.take(4)

            // An empty year becomes null rather than an empty string, so that element is passed as
            // null.
            val ageN = age.ifEmpty { null }

            val typeSpannable = SpannableSBuilder(context, R.color.ptGray1)
                .setSeparator(SpannableElement(" \u2022 ", R.color.ptGray2))
                .italic(item.country.trim())
                .italic(HorseDiscipline.getDescriptionByInitial(context, item.discipline))
                .italic(SpannableElement(ageN), false)
                .italic(SpannableElement(HorseUtils.getHorseOriginsForSearch(context, item)), false)
                .build()

            binding.subtitle.text = typeSpannable

            if (store.state.isUserConnected) {
                binding.starCard.visibility = View.VISIBLE
                // This local copy is set from favoriteStatuses on each bind and captured by the
                // click listener below. Clicks flip only this copy, so a rebind restores the value
                // from the list.
                var isAdded = if (hasFavorite) {
                    binding.starImage.setImageResource(R.drawable.ic_star)
                    true
                } else {
                    binding.starImage.setImageResource(R.drawable.ic_star_grey_border)
                    false
                }
                // onStarClicked runs first; the icon then flips, and perfHeader receives the new
                // state, with true meaning just added.
                binding.starCard.setOnClickListener {
                    onStarClicked(item)
                    if (!isAdded) {
                        binding.starImage.setImageResource(R.drawable.ic_star)
                        binding.starCard.invalidate()
                        isAdded = true
                        perfHeader.addOrRemoveFavorite(isAdded)
                    } else {
                        binding.starImage.setImageResource(R.drawable.ic_star_grey_border)
                        binding.starCard.invalidate()
                        isAdded = false
                        perfHeader.addOrRemoveFavorite(isAdded)
                    }
                }
            } else {
                binding.starCard.visibility = View.GONE
            }

            // Set click listener for the entire item
            itemView.setOnClickListener { onClick(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = HorseSearchItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Return the full list size if showing all items, otherwise return limited items
        return if (isShowingAllItems) {
            if (horseList.isEmpty()) 0 else horseList.size
        } else {
            // Caps the count at ten; for example, 25 horses show 10 rows and 4 horses show 4.
            if (horseList.isEmpty()) 0 else visibleItemsCount.coerceAtMost(horseList.size)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(horseList[position])
    }

    // Method to show all items
    fun showAllItems() {
        // Only sets the flag; the extra rows appear once the RecyclerView next asks for the item
        // count, for example after a notify call.
        isShowingAllItems = true
    }

    /**
     * Because the shared list is emptied, getItemCount drops to 0 and the redraw shows no rows.
     */
    fun clearData() {
        horseList.clear()
        notifyDataSetChanged()
    }
}
