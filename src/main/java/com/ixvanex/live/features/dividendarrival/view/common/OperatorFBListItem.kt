/*
 * Shows the keys of a string-to-int map as a tappable list, ordered by their int values. Tapping a
 * row passes its key to onClick and moves the highlight to that row. ViewHolder.bind styles each
 * row by comparing its position with the adapter's selectedPosition and checking isActive. The
 * click handler updates the two selection fields and then redraws both the previous row and the
 * new one.
 */
package com.ixvanex.live.features.dividendarrival.view.common

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixvanex.live.R
import com.ixvanex.live.databinding.FbItemSimpleBinding

class OperatorFBListItem(
    val label: HashMap<String, Int>?,
    var isActive: Boolean = false,
    private val removeDivider: Boolean = false,
    private val onClick: (String) -> Unit,
) : RecyclerView.Adapter<OperatorFBListItem.ViewHolder>() {

    /**
     * Keys are sorted by ascending value, so {"A"=2, "B"=1} becomes ["B", "A"]. label must be
     * non-null, or construction throws.
     */
    val list = label!!.toList().sortedBy { (_, v) -> v }.toMap()
    val keys = list.keys.toList()

    /**
     * -1 means no row is selected yet, so no row matches and every row starts gray.
     */
    var selectedPosition = -1
    var lastSelectedPosition = -1

    inner class ViewHolder(private val binding: FbItemSimpleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: String) {
            binding.operatorName.text = item

            // highlight the selected item
            if (selectedPosition == bindingAdapterPosition) {
                // When isActive is false, the selected row's style is left as it was.
                if (isActive) {
                    binding.operatorName.setTextColor(ContextCompat.getColor(binding.operatorName.context, R.color.ptRed))
                binding.operatorName.typeface = Typeface.DEFAULT_BOLD
                }
            } else {
                binding.operatorName.setTextColor(ContextCompat.getColor(binding.operatorName.context, R.color.ptGray1))
                binding.operatorName.typeface = Typeface.DEFAULT
            }

            binding.root.setOnClickListener {
                onClick(item)

                // The old position is saved before it is overwritten so both rows can be redrawn.
                // On the first tap, lastSelectedPosition is -1.
                lastSelectedPosition = selectedPosition
                selectedPosition = bindingAdapterPosition
                notifyItemChanged(lastSelectedPosition)
                notifyItemChanged(selectedPosition)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FbItemSimpleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)

    }

    override fun getItemCount(): Int {
        // This equals keys.size, because toMap keeps every key of label.
        return label!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        return holder.bind(keys[position])
    }
}
