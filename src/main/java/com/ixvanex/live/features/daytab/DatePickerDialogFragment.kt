/*
 * Lets the user pick a past race date in a dialog and loads that day's data. The picker opens on
 * the date held in the injected DateHolder, or on today if none is set, and only allows dates from
 * the start of 2019 to tomorrow. Picking a date stores it in DateHolder and dispatches four thunks
 * for bet types, races, meetings and replays. Cancelling puts back the previous day's date, unless
 * that day was CUSTOM, and dispatches a meetings success action.
 */
package com.ixvanex.live.features.daytab

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.DatePicker

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.ixvanex.live.store
import com.ixvanex.live.features.main.Day
import com.ixvanex.live.redux.actions.MainActions
import com.ixvanex.live.redux.thunks.MainThunks

import java.util.Calendar
import java.util.Date

import org.koin.android.ext.android.inject

/**
 * lastDayType is the day to restore if the picker is cancelled. It is kept in the arguments, so a
 * picker that the system re-creates still has it.
 */
class DatePickerDialogFragment() :
    DialogFragment(),
    DatePickerDialog.OnDateSetListener {

    constructor(lastDayType: Day) : this() {
        arguments = bundleOf(ARGS_LAST_DAY_TYPE to lastDayType)
    }

    /**
     * requireArguments throws if the fragment was built with the no-argument constructor and never
     * given arguments.
     */
    private val lastDayType get() = requireArguments().getSerializable(ARGS_LAST_DAY_TYPE) as Day

    private val dateHolder: DateHolder by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance()
        calendar.time = dateHolder.currentDate ?: Date()
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, which is also the form DatePickerDialog takes, so no shift
        // is needed.
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = DatePickerDialog(requireContext(), this, year, month, day)
        datePickerDialog.datePicker.apply {
            val earliestRace = Calendar.getInstance()
            earliestRace.set(2019, Calendar.JANUARY, 1)
            minDate = earliestRace.timeInMillis

            val latestRace = Calendar.getInstance()
            // The upper bound is this moment plus one day, so tomorrow can still be selected.
            latestRace.add(Calendar.DAY_OF_MONTH, 1)
            maxDate = latestRace.timeInMillis
        }

        return datePickerDialog
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        // Only year, month and day are set; the time of day stays the current time from
        // getInstance.
        calendar.set(year, month, day)
        dateHolder.currentDate = calendar.time
        dateHolder.currentDate?.also { date ->
            store.dispatch(MainThunks.Races.fetchOperatorBetTypes(date))
            store.dispatch(MainThunks.Races.retrieveOldRaces(date))
            store.dispatch(MainThunks.Meetings.retrieveOldMeetings(date))
            store.dispatch(MainThunks.RacesReplays.fetchFor(date))
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        if (lastDayType != Day.CUSTOM) {
            dateHolder.currentDate = lastDayType.date
        }
        // This action is dispatched whether or not the date was restored.
        store.dispatch(MainActions.Meetings.RequestSuccess())
    }

    private companion object {
        const val ARGS_LAST_DAY_TYPE = "ARGS_LAST_DAY_TYPE"
    }
}
