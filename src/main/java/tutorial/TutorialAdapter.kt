/*
 * Binds one tutorial item layout to each Tutorials entry and leaves filling the views to
 * TutorialViewHolder.bind.
 */
package tutorial

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding.TutorialItemBinding

import com.evdarix.onereader.data.tutorial.Tutorials

/**
 * The list is stored as given, not copied.
 */
class TutorialAdapter(private val tutorials: ArrayList<Tutorials>) :
    RecyclerView.Adapter<TutorialViewHolder>() {

    /**
     * attachToParent is false because RecyclerView adds the item view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialViewHolder =
        TutorialViewHolder(
            TutorialItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun getItemCount(): Int = tutorials.size

    override fun onBindViewHolder(holder: TutorialViewHolder, position: Int) {
        holder.bind(tutorials[position])
    }
}
