/*
 * Shows person search results in a RecyclerView as one text row per person, capped at ten rows
 * until showAllItems lifts the cap. The adapter keeps the caller's list by reference, so rows
 * follow whatever the owner adds to it, and clearData empties that same list and redraws. Tapping
 * a row passes its PersonResult to the onClick callback.
 */
package com.ixvanex.live.features.search.personsearch

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixvanex.live.databinding.PersonSearchItemBinding
import com.ixvanex.live.models.search.PersonResult

class PersonSearchAdapter(
    private val personList: MutableList<PersonResult>,
    private val onClick: (PersonResult) -> Unit

) : RecyclerView.Adapter<PersonSearchAdapter.ViewHolder>() {

    /**
     * Starts false, so getItemCount applies the cap; showAllItems sets it to true and nothing here
     * sets it back.
     */
    private var isShowingAllItems = false
    private val visibleItemsCount = 10

    inner class ViewHolder(private val binding: PersonSearchItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PersonResult) {


            // First name and name are trimmed separately and joined by one space, e.g. " Ann " and
            // "Lee " give "Ann Lee".
            binding.personText.text =
                "${item.firstName.trim()} ${item.name.trim()}"

            itemView.setOnClickListener { onClick(item) }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            PersonSearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
      return  when {
            isShowingAllItems -> {
                if (!personList.isNullOrEmpty()) {
                    (personList.size)
                } else {
                    0
                }
            }
            // Only the first visibleItemsCount entries until "see more" is used
            !personList.isNullOrEmpty() -> {
                // With 25 people this gives 10; with 4 people it gives 4.
                visibleItemsCount.coerceAtMost(personList.size)
            }
            else -> {
                0
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = personList[position] // Use personList here
        holder.bind(item)
    }
    fun showAllItems() {
        isShowingAllItems = true

    }
    /**
     * The list is the one passed in by the owner, so clearing here also empties the owner's list.
     */
    fun clearData() {
        personList.clear()
        notifyDataSetChanged()
    }
}
