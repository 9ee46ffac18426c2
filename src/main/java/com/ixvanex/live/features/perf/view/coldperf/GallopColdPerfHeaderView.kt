/*
 * Shows the header for a gallop horse. The init block inflates the layout into this view and wires
 * the favourite checkbox and note button to headerInterface, gated by the isConnected flag. setup
 * then fills pedigree, colours, trainer, sex and age, three handicap ratings and form figures from
 * the horse, and binds trainer taps to the person screen using ids from the runner. The flag
 * starts false, so updateConnectionStatus must be called before user actions reach the connected
 * callbacks.
 */
package com.ixvanex.live.features.perf.view.coldperf

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ViewHeaderHorseGallopBinding
import com.ixvanex.live.extensions.toOptimizedString
import com.ixvanex.live.features.personDetails.PersonActivity
import com.ixvanex.live.models.Horse
import com.ixvanex.live.models.Runner
import com.ixvanex.live.utils.GlideApp
import com.ixvanex.live.utils.HorseUtils

class GallopColdPerfHeaderView(context: Context, attrs: AttributeSet) : BaseColdPerfHeaderView(context, attrs) {

    /**
     * Assigned once in init and never cleared here, so bindingHeaderHorseGallop is non-null for
     * the life of the view.
     */
    private var _bindingHeaderHorseGallop: ViewHeaderHorseGallopBinding? = null
    val bindingHeaderHorseGallop get() = _bindingHeaderHorseGallop!!

    /**
     * Until updateConnectionStatus(true) is called, every favourite or note tap goes to the
     * not-connected callbacks.
     */
    private var isConnected: Boolean = false

    init {
        // attachToParent true adds the inflated layout as a child of this ConstraintLayout.
        _bindingHeaderHorseGallop = ViewHeaderHorseGallopBinding.inflate(LayoutInflater.from(context), this, true)

        // When not connected, only onUserNotConnectedForFavorite is called, and the listener does
        // not revert the box, so it keeps its new checked state.
        bindingHeaderHorseGallop.favoriteCheckbox.setOnCheckedChangeListener { _, isChecked ->
            if (isConnected) headerInterface?.addOrRemoveFavorite(isChecked)
            else headerInterface?.onUserNotConnectedForFavorite()
        }

        bindingHeaderHorseGallop.noteButton.setOnClickListener {
            if (isConnected) {
                headerInterface?.showNote()
            } else {
                headerInterface?.onUserNotConnectedForNote()
            }
        }
    }

    /*****************************************************
     * Setup
     ******************************************************/
    fun setup(runner: Runner, horse: Horse) {

        bindingHeaderHorseGallop.perfGallopHorseFather.text = HorseUtils.getHorseOriginFather(context, horse)
        bindingHeaderHorseGallop.perfGallopHorseMother.text = HorseUtils.getHorseOriginMother(context, horse)

        // When getComputedColours returns null, no load starts and the image view keeps its
        // previous content.
        horse.getComputedColours(context)?.let { url ->
            GlideApp.with(context)
                .load(url)
                .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_casaque_default))
                .into(bindingHeaderHorseGallop.perfGallopColourImageView)
        }
        bindingHeaderHorseGallop.perfGallopTrainerNameTextview.text = horse.currentTrainer
        bindingHeaderHorseGallop.headerHorseGallopSexAge.text = horse.sexAge

        // A null rating shows "-"; a present one is formatted by toOptimizedString.
        bindingHeaderHorseGallop.headerHorseGallopVhp.text = horse.handicapRatingKgFlat?.toOptimizedString() ?: "-"
        bindingHeaderHorseGallop.headerHorseGallopVhh.text = horse.handicapRatingKgHurdle?.toOptimizedString() ?: "-"
        bindingHeaderHorseGallop.headerHorseGallopVhs.text = horse.handicapRatingKgSteeple?.toOptimizedString() ?: "-"

        bindingHeaderHorseGallop.perfGallopFormfigsTextview.text = HorseUtils.getFormattedFormFigs(resources, horse.formFigs, horse.sex, 16)

        // The trainer label and the trainer name open the same screen; each setup call replaces
        // these listeners with ones capturing the new runner.
        bindingHeaderHorseGallop.perfGallopTrainerTextview.setOnClickListener {
            navigateToJockeyDriverPage(runner)
        }

        bindingHeaderHorseGallop.perfGallopTrainerNameTextview.setOnClickListener {
            navigateToJockeyDriverPage(runner)
        }
    }

    /*****************************************************
     * Overridden Methods
     ******************************************************/
    override fun checkFavoriteButton(isChecked: Boolean) {
        // The checkbox listener is already attached, so this assignment calls addOrRemoveFavorite,
        // or the not-connected callback, whenever it changes the checked state.
        bindingHeaderHorseGallop.favoriteCheckbox.isChecked = isChecked
    }

    override fun markHasNote(hasNote: Boolean) {
        // Only swaps the icon; the note state itself is not stored in this view.
        bindingHeaderHorseGallop.noteButton.setImageResource(if (hasNote) R.drawable.ic_header_note_on else R.drawable.ic_header_note_off)
    }

    /*****************************************************
     * Public Methods
     ******************************************************/
    fun updateConnectionStatus(isUserConnected: Boolean) {
        this.isConnected = isUserConnected
    }

    /*****************************************************
     * Navigate to Person activity
     ******************************************************/
    private fun navigateToJockeyDriverPage(runner: Runner) {
        context?.let {
            // Missing ids become -1; for example, a runner with no raceId still navigates, passing
            // -1 as raceId.
            val jockeyId = runner.jockeyId ?: -1
            val trainerId = runner.trainerId ?: -1
            val raceId = runner.raceId ?: -1
            // Both jockey and trainer ids are passed, always with the fixed strings "Trainer" and
            // "TRAINER_TYPE", whichever trainer view was tapped.
            it.startActivity(PersonActivity.createIntent(it, jockeyId, trainerId, raceId, "Trainer", "TRAINER_TYPE"))
        }
    }
}
