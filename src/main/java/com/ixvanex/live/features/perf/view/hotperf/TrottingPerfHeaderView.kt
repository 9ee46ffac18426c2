/*
 * Builds the header for a trotting runner's performance screen and binds its data: it inflates its
 * own binding into itself, fills horse origin, casaque colours, jockey or driver, trainer, form
 * figures and specialty, and adds a collapsible records list. The favorite checkbox and note
 * button send their events to headerInterface. Which callback they fire depends on isConnected,
 * which updateConnectionStatus sets and which is read only when the user taps. setup has to run
 * before the header shows runner data. Calling it again refreshes the records list through
 * recreateAdapter and reassigns every click listener.
 */
package com.ixvanex.live.features.perf.view.hotperf

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvanex.live.R
import com.ixvanex.live.databinding.ViewHeaderPerfsTrottingBinding
import com.ixvanex.live.features.personDetails.PersonActivity
import com.ixvanex.live.models.Horse
import com.ixvanex.live.models.Record
import com.ixvanex.live.models.RaceSpecialty
import com.ixvanex.live.models.RecordType
import com.ixvanex.live.models.Runner
import com.ixvanex.live.utils.GlideApp
import com.ixvanex.live.utils.HorseUtils
import com.ixvanex.live.utils.RunnerUtils
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

class TrottingPerfHeaderView(context: Context, attrs: AttributeSet) : BasePerfHeaderView(context, attrs) {

    /**
     * Shared by the records list; recreateAdapter clears and refills it, so a repeated setup
     * replaces the rows instead of appending to them.
     */
    val groupAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * attachToParent is true, so the inflated layout becomes this view's child during
     * construction.
     */
    private var _binding: ViewHeaderPerfsTrottingBinding? = ViewHeaderPerfsTrottingBinding.inflate(LayoutInflater.from(context), this, true)
    val binding: ViewHeaderPerfsTrottingBinding get() = _binding!!
    /**
     * Both listeners read this only when the user acts, so the value passed most recently to
     * updateConnectionStatus decides which callback fires.
     */
    private var isConnected = false // to have a global variable of connection status

    init {
        // Setup listener on favorite checkbox
        binding.favoriteCheckbox.setOnCheckedChangeListener { _, isChecked ->
            if (isConnected) {
                headerInterface?.addOrRemoveFavorite(isChecked)
            } else {
                headerInterface?.onUserNotConnectedForFavorite()
            }
        }

        // Setup listener on notes button
        binding.noteButton.setOnClickListener {
            if (isConnected) {
                headerInterface?.showNote()
            } else {
                // If the user is not connected, note is not allow
                headerInterface?.onUserNotConnectedForNote()
            }
        }
    }

    /**
     * setChecked notifies the listener registered in init when the state actually changes, so
     * syncing the checkbox from outside also runs the favorite or not-connected callback.
     */
    override fun checkFavoriteButton(isChecked: Boolean) = binding.favoriteCheckbox.setChecked(isChecked)

    override fun markHasNote(hasNote: Boolean) {
        binding.noteButton.setImageResource(
            if (hasNote) R.drawable.ic_header_note_on else R.drawable.ic_header_note_off
        )
    }

    /**
     * Setup view
     */
    fun setup(runner: Runner, horse: Horse?) {
        // Show origin
        binding.perfGallopHorseFather.text = HorseUtils.getHorseOriginFather(context, horse)
        binding.perfGallopHorseMother.text = HorseUtils.getHorseOriginMother(context, horse)

        // Show casaque
        runner.getComputedColours(context)?.let { colours ->
            GlideApp.with(context)
                .load(colours)
                .onlyRetrieveFromCache(true)
                .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_casaque_default))
                .into(binding.perfTrottingColourImageView)
        }

        // Use the driver label for specialty A races
        if (runner.race?.specialty == RaceSpecialty.A) {
            // Only overwritten for specialty A; any other specialty keeps whatever text the label
            // already has.
            binding.perfTrottingJockeyTextview.text = "Driver"
        }

        // Setup click listener on jockey and jockey name text view
        binding.perfTrottingJockeyTextview.setOnClickListener {
            // The label and the name both navigate with the same type string, which
            // navigateToJockeyDriverPage uses to choose the page title.
            navigateToJockeyDriverPage(runner, "JOCKEY_DRIVER_TYPE")
        }
        binding.perfTrottingJockeyNameTextview.setOnClickListener {
            navigateToJockeyDriverPage(runner, "JOCKEY_DRIVER_TYPE")
        }

        // Setup click listener on trainer and trainer name text view
        binding.perfTrottingTrainerTextview.setOnClickListener {
            // The trainer label and name both pass TRAINER_TYPE, mirroring the jockey pair above.
            navigateToJockeyDriverPage(runner, "TRAINER_TYPE")
        }
        binding.perfTrottingTrainerNameTextview.setOnClickListener {
            navigateToJockeyDriverPage(runner, "TRAINER_TYPE")
        }

        // Show jockey name, trainer name and form figs
        binding.perfTrottingJockeyNameTextview.text = RunnerUtils.getJockeySpan(context, runner)
        binding.perfTrottingTrainerNameTextview.text = runner.trainerName
        binding.perfTrottingFormfigsTextview.text = HorseUtils.getFormattedFormFigs(resources, runner.formFigs, runner.sex, 16)

        // Setup specialty
        binding.perfTrottingSpecialtyView.setup(runner, valueColor = R.color.ptWhite)

        // Show records list
        // Set up record list adapter
        binding.recordList.apply {
            // A new LinearLayoutManager is assigned on each setup call, replacing any previous
            // one.
            layoutManager = LinearLayoutManager(context)
            adapter = groupAdapter
        }
        // The toggle button is shown only when the runner has records; otherwise it is hidden and
        // no listener is set.
        if (runner.areRecordsNotEmpty()) {
            // Fill in records list
            recreateAdapter(runner.records ?: emptyMap())
            // Show button and set up its click listener
            binding.showRecordsButton.visibility = View.VISIBLE
            binding.showRecordsButton.setOnClickListener {
                // The toggle is keyed on the list's current visibility, so the first tap depends
                // on the layout's initial state; a visible list becomes GONE with the show-records
                // text and unfold icon.
                if (binding.recordList.visibility == View.VISIBLE) {
                    binding.recordList.visibility = View.GONE
                    binding.showRecordsButton.text = context.getString(R.string.header_show_records)
                    binding.showRecordsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_unfold, 0)
                } else {
                    binding.recordList.visibility = View.VISIBLE
                    binding.showRecordsButton.text = context.getString(R.string.header_hide_records)
                    binding.showRecordsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_fold, 0)
                }
            }
        } else {
            // Hide button and abort set up of its click listener
            binding.showRecordsButton.visibility = View.GONE
        }
    }

    /**
     * For JOCKEY_DRIVER_TYPE the name is Driver on specialty A and Jockey otherwise; for
     * TRAINER_TYPE it is Trainer; with a null race both give an empty string. Missing ids are
     * passed as -1.
     */
    private fun navigateToJockeyDriverPage(runner: Runner, runnerType: String) {
        val name = when (runnerType) {
            "JOCKEY_DRIVER_TYPE" -> runner.race?.run { if (specialty == RaceSpecialty.A) "Driver" else "Jockey" }.orEmpty()
            "TRAINER_TYPE" -> runner.race?.let { "Trainer" }.orEmpty()
            else -> ""
        }

        // A View's context is non-null, so this let only binds it to it for createIntent.
        context?.let {
            val intent = PersonActivity.createIntent(
                it,
                runner.jockeyId ?: -1,
                runner.trainerId ?: -1,
                runner.raceId ?: -1,
                name,
                runnerType
            )
            context.startActivity(intent)
        }
    }

    /**
     * Adds one RecordItem per RecordType in enum order, looking each up by its lowercased enum
     * name; a type with no matching key gets an empty Record(), so every type gets a row.
     */
    private fun recreateAdapter(runnerRecords: Map<String, Record>) {
        groupAdapter.clear()
        for (recordType in RecordType.values()) {
            groupAdapter.add(RecordItem(context, recordType, runnerRecords.getOrElse(recordType.name.lowercase()) { Record() }))
        }
    }

    /**
     * Stores the flag only and refreshes no UI.
     */
    fun updateConnectionStatus(isUserConnected: Boolean) {
        isConnected = isUserConnected
    }
}
