/*
 * Fills one tutorial page from a Tutorials entry: title, description and image always, and the
 * surtitle and subtitle only when present. The articles line is shown only for the ARTICLES page.
 * Every optional view is set to shown or hidden on each bind, because holders are reused and would
 * otherwise keep the last item's visibility.
 */
package tutorial

import androidx.recyclerview.widget.RecyclerView

import app.binding.TutorialItemBinding

import com.evdarix.onereader.R
import com.evdarix.onereader.data.tutorial.Tutorials
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.show

class TutorialViewHolder(private val binding: TutorialItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(tutorial: Tutorials) {
        // The let block ends in setText, which returns Unit, never null, so hide() runs only when
        // subTitle is null.
        tutorial.subTitle?.let { subTitle ->
            binding.tutorialSubtitle.show()
            binding.tutorialSubtitle.setText(subTitle)
        } ?: binding.tutorialSubtitle.hide()

        tutorial.surTitle?.let { surTitle ->
            binding.tutorialSurtitle.show()
            binding.tutorialSurtitle.setText(surTitle)
        } ?: binding.tutorialSurtitle.hide()

        binding.tutorialTitle.setText(tutorial.title)
        binding.tutorialDescription.setText(tutorial.description)
        binding.tutorialImage.setImageResource(tutorial.image)

        // Only the ARTICLES page shows this line, formatted with the fixed argument 2; the else
        // branch hides it again on reused holders.
        if (tutorial == Tutorials.ARTICLES) {
            binding.availableArticles.show()
            binding.availableArticles.text = itemView.context.getString(R.string.or_articles_plural, 2)
        } else {
            binding.availableArticles.hide()
        }
    }
}
