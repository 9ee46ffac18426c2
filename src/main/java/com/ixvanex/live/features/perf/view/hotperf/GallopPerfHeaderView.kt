/*
 * Inflates a gallop performance header, fills it from a Runner and an optional Horse in setup, and
 * routes user actions either to the IPerfHeader callback or to PersonActivity. Taps on favorite
 * and note go to headerInterface, which picks the connected or not-connected callback from
 * isConnected. So updateConnectionStatus(true) must come before taps can reach addOrRemoveFavorite
 * or showNote. The host pushes state back through checkFavoriteButton and markHasNote.
 */
package com.ixvanex.live.features.perf.view.hotperf

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.core.content.ContextCompat

import com.ixvanex.live.R
import com.ixvanex.live.databinding.ViewHeaderPerfsGallopBinding
import com.ixvanex.live.features.lists.runners.view.SpecialtyView
import com.ixvanex.live.features.personDetails.PersonActivity
import com.ixvanex.live.models.Horse
import com.ixvanex.live.models.RaceSpecialty
import com.ixvanex.live.models.Runner
import com.ixvanex.live.utils.GlideApp
import com.ixvanex.live.utils.HorseUtils
import com.ixvanex.live.utils.RunnerUtils

class GallopPerfHeaderView @JvmOverloads
constructor(context: Context, attrs: AttributeSet
): BasePerfHeaderView(context, attrs) {

    // Set once in init; reading binding while it is null throws IllegalStateException.
    private var _binding: ViewHeaderPerfsGallopBinding? = null
    val binding get() = checkNotNull (_binding)

    // Starts false, so every tap reports not-connected until updateConnectionStatus(true).
    private var isConnected = false

    init {
        _binding = ViewHeaderPerfsGallopBinding.inflate(LayoutInflater.from(context), this, true)
        // The listener also fires when checkFavoriteButton changes isChecked, so a state push from
        // the host reaches addOrRemoveFavorite as well.
        binding.favoriteCheckbox.setOnCheckedChangeListener { _, isChecked -> if(isConnected) headerInterface?.addOrRemoveFavorite(isChecked) else headerInterface?.onUserNotConnectedForFavorite()  }
        binding.noteButton.setOnClickListener { if (isConnected) headerInterface?.showNote() else headerInterface?.onUserNotConnectedForNote() }
    }

    fun setup(runner: Runner, horse: Horse?){
        binding.perfGallopHorseFather.text = HorseUtils.getHorseOriginFather(context, horse)
        binding.perfGallopHorseMother.text = HorseUtils.getHorseOriginMother(context, horse)
        // Colours load only from Glide's cache, with no network request; when getComputedColours
        // returns null the image view is left as it was.
        runner.getComputedColours(context)?.let {
            GlideApp
                .with(context)
                .load(it)
                .onlyRetrieveFromCache(true)
                .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_casaque_default))
                .into(binding.perfColourImageView)
        }

        binding.perfJockeyNameTextview.text = RunnerUtils.getJockeySpan(context, runner)
        binding.perfTrainerNameTextview.text = runner.trainerName
        binding.perfFormfigsTextview.text = HorseUtils.getFormattedFormFigs(resources, runner.formFigs, runner.sex, 16)

        // The label and name views share one handler per role; the type string goes on to
        // PersonActivity and also picks the role label.
        binding.perfJockeyTextview.setOnClickListener { navigateToJockeyDriverPage(runner, "JOCKEY_DRIVER_TYPE")}
        binding.perfJockeyNameTextview.setOnClickListener { navigateToJockeyDriverPage(runner, "JOCKEY_DRIVER_TYPE")}
        binding.perfTrainerTextview.setOnClickListener { navigateToJockeyDriverPage(runner, "TRAINER_TYPE")}
        binding.perfTrainerNameTextview.setOnClickListener { navigateToJockeyDriverPage(runner, "TRAINER_TYPE")}

        binding.perfSpecialtyView.setup(runner, valueColor = R.color.ptWhite)
    }

    private fun navigateToJockeyDriverPage(runner: Runner, runnerType: String){

        // roleRaw stays empty when runner.race is null. Example: specialty A gives "Driver", any
        // other specialty gives "Jockey", and TRAINER_TYPE gives "Trainer".
        var roleRaw = ""
        if(runnerType == "JOCKEY_DRIVER_TYPE"){
            runner.race?.let {
                roleRaw = if(it.specialty == RaceSpecialty.A) "Driver" else "Jockey"
            }
        } else {
            runner.race?.let {
                if(runnerType == "TRAINER_TYPE") roleRaw = "Trainer"
            }
        }

        context?.let {
            // A missing id is sent as -1, and the jockey and trainer ids are both passed whatever
            // the role.
            it.startActivity(PersonActivity.createIntent(it, runner.jockeyId ?: -1, runner.trainerId ?: -1, runner.raceId ?: -1, roleRaw, runnerType))
        }
    }

    fun updateConnectionStatus(isUserConnected: Boolean) {
        this.isConnected = isUserConnected
    }

    override fun checkFavoriteButton(isChecked: Boolean) {
        binding.favoriteCheckbox.isChecked = isChecked
    }

    override fun markHasNote(hasNote: Boolean) {
        binding.noteButton.setImageResource(if (hasNote) R.drawable.ic_header_note_on else R.drawable.ic_header_note_off)
    }

}
