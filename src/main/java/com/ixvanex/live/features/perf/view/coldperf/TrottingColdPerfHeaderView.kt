/*
 * Shows the header for a trotting horse. Its favourite, note and connection handling matches the
 * gallop header: taps reach headerInterface only after updateConnectionStatus(true), and otherwise
 * go to the not-connected callbacks. setup fills pedigree, colours, trainer, sex and age, the
 * absolute record, a formatted total prize and form figures from the horse. It also binds both
 * trainer views to the person screen with ids from the runner.
 */
package com.ixvanex.live.features.perf.view.coldperf

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ViewHeaderHorseTrottingBinding
import com.ixvanex.live.features.personDetails.PersonActivity
import com.ixvanex.live.models.Horse
import com.ixvanex.live.models.Runner
import com.ixvanex.live.utils.GlideApp
import com.ixvanex.live.utils.HorseUtils
import java.text.NumberFormat
import java.util.Locale

class TrottingColdPerfHeaderView(context: Context, attrs: AttributeSet) : BaseColdPerfHeaderView(context, attrs) {

    /**
     * Resolved once at construction and shown wherever the record or the total prize is null.
     */
    private val noDataString = context.resources.getString(R.string.default_no_data_available)
    private var _bindingHeaderHorseTrotting: ViewHeaderHorseTrottingBinding? = null
    /**
     * Set in init and never cleared here, so this getter does not throw after construction.
     */
    val bindingHeaderHorseTrotting get() = _bindingHeaderHorseTrotting!!

    private var isConnected: Boolean = false

    init {
        // The layout is inflated straight into this view, so its child views exist before any
        // listener below is attached.
        _bindingHeaderHorseTrotting = ViewHeaderHorseTrottingBinding.inflate(LayoutInflater.from(context), this, true)

        // This fires on programmatic changes too; a not-connected user's tap leaves the box
        // toggled while reporting onUserNotConnectedForFavorite.
        bindingHeaderHorseTrotting.favoriteCheckbox.setOnCheckedChangeListener { _, isChecked ->
            if (isConnected) headerInterface?.addOrRemoveFavorite(isChecked)
            else headerInterface?.onUserNotConnectedForFavorite()
        }

        // The note button only asks headerInterface to show the note; the on or off icon comes
        // from markHasNote.
        bindingHeaderHorseTrotting.noteButton.setOnClickListener {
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

        bindingHeaderHorseTrotting.perfGallopHorseFather.text = HorseUtils.getHorseOriginFather(context, horse)
        bindingHeaderHorseTrotting.perfGallopHorseMother.text = HorseUtils.getHorseOriginMother(context, horse)

        // No load starts when the colours URL is null; the placeholder is shown only while a
        // started load is pending.
        horse.getComputedColours(context)?.let { url ->
            GlideApp.with(context)
                .load(url)
                .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_casaque_default))
                .into(bindingHeaderHorseTrotting.perfTrottingColourImageView)
        }
        bindingHeaderHorseTrotting.perfTrottingTrainerNameTextview.text = horse.currentTrainer
        bindingHeaderHorseTrotting.headerHorseTrottingSexAge.text = horse.sexAge
        // A null absoluteRecord shows noDataString.
        bindingHeaderHorseTrotting.headerHorseTrottingRecord.text = horse.absoluteRecord ?: noDataString

        // A present prize goes through currencyFormat; for example, 125000 is shown grouped as 125
        // 000 using the French locale's grouping separator.
        horse.totalPrize?.let {
            bindingHeaderHorseTrotting.headerHorseTrottingTotalPrize.text = currencyFormat(it)
        } ?: run {
            bindingHeaderHorseTrotting.headerHorseTrottingTotalPrize.text = noDataString
        }

        // Form figures are built from the horse's formFigs and sex, with the same argument of 16
        // that the gallop header passes.
        bindingHeaderHorseTrotting.perfTrottingFormfigsTextview.text = HorseUtils.getFormattedFormFigs(resources, horse.formFigs, horse.sex, 16)
        // The trainer label and the trainer name share one navigation target; calling setup again
        // replaces both listeners.
        bindingHeaderHorseTrotting.perfTrottingTrainerTextview.setOnClickListener {
            navigateToJockeyDriverPage(runner)
        }

        bindingHeaderHorseTrotting.perfTrottingTrainerNameTextview.setOnClickListener {
            navigateToJockeyDriverPage(runner)
        }
    }

    /**
     * Formats with the French locale's number grouping and no currency symbol, since
     * getNumberInstance is used rather than a currency instance.
     */
    private fun currencyFormat(amount: Int): String {
        return NumberFormat.getNumberInstance(Locale.FRENCH).format(amount).replace(',', ' ')
    }

    /*****************************************************
     * Overridden Methods
     ******************************************************/
    override fun checkFavoriteButton(isChecked: Boolean) {
        // Changing the state here triggers the checkbox listener, so a connected view also calls
        // addOrRemoveFavorite.
        bindingHeaderHorseTrotting.favoriteCheckbox.isChecked = isChecked
    }

    override fun markHasNote(hasNote: Boolean) {
        // Switches between the on and off drawables; nothing else changes.
        bindingHeaderHorseTrotting.noteButton.setImageResource(if (hasNote) R.drawable.ic_header_note_on else R.drawable.ic_header_note_off)
    }

    /*****************************************************
     * Public Methods
     ******************************************************/
    fun updateConnectionStatus(isUserConnected: Boolean) {
        // Read only inside the checkbox and note listeners, at the moment of each tap.
        this.isConnected = isUserConnected
    }

    /*****************************************************
     * Navigate to Person activity
     ******************************************************/
    private fun navigateToJockeyDriverPage(runner: Runner) {
        context?.let {
            // Null ids fall back to -1 before they reach PersonActivity.createIntent.
            val jockeyId = runner.jockeyId ?: -1
            val trainerId = runner.trainerId ?: -1
            val raceId = runner.raceId ?: -1
            // The role strings are fixed, so both trainer views always open the person screen with
            // "Trainer" and "TRAINER_TYPE".
            it.startActivity(PersonActivity.createIntent(it, jockeyId, trainerId, raceId, "Trainer", "TRAINER_TYPE"))
        }
    }
}
