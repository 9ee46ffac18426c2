/*
 * Binds race search results into RecyclerView rows showing name, specialty, date, meeting and
 * premium label, and reports taps through onClick. It starts collapsed, showing at most the first
 * ten races, until showAllItems expands it. clearData empties the list instance the caller
 * supplied.
 */
package com.ixvanex.live.features.search.racesearch

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvanex.live.databinding.RaceSearchItemBinding
import com.ixvanex.live.models.search.HorseSpecialty
import com.ixvanex.live.models.search.RaceResult
import com.ixvanex.live.utils.DateUtils

class RaceSearchAdapter(
    private val context: Context,
    private val raceList: MutableList<RaceResult>,
    private val onClick: (RaceResult) -> Unit
) : RecyclerView.Adapter<RaceSearchAdapter.ViewHolder>() {

    /**
     * Row cap used while the list is collapsed.
     */
    private val visibleItemsCount = 10 // first 10 items are visible
    private var isShowingAllItems = false

    inner class ViewHolder(private val binding: RaceSearchItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: RaceResult) {
            binding.name.text = item.name
            // The trailing bullet separates the specialty from the date shown after it.
            binding.speciality.text =
                context.let { HorseSpecialty.getDescriptionByName(it, item.specialty).plus(" • ") }


            // Turns the year-month-day input into day/month/year order for display.
            binding.date.text = DateUtils.formatDateString(item.date, "yyyy-MM-dd","dd/MM/yyyy") + " • "
            binding.meetingName.text = item.meetingName
            binding.premiumLabel.text = "(${item.premiumLabel})"



            itemView.setOnClickListener { onClick(item) }
            // Handle item click
            itemView.setOnClickListener { onClick(item) }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RaceSearchItemBinding.inflate(
            LayoutInflater.from(parent.context)
        )
        return ViewHolder(binding)
    }

    /**
     * Collapsed, a list of 25 races reports 10 rows and a list of 6 reports 6; expanded, the full
     * size is reported.
     */
    override fun getItemCount(): Int {
        return if (isShowingAllItems) {
            raceList.size ?: 0
        } else {
            raceList?.size?.coerceAtMost(visibleItemsCount) ?: 0
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(raceList[position])
    }

    fun showAllItems() {
        isShowingAllItems = true
        // The row count changes, so the whole list is refreshed rather than single rows.
        notifyDataSetChanged()
    }

    fun clearData() {
        // This clears the caller's own list object, so the caller also sees it empty.
        raceList.clear()
        notifyDataSetChanged()
    }

}
