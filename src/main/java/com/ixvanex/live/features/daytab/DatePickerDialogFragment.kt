package com.ixvanex.live.features.daytab

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.DatePicker

import androidx.fragment.app.DialogFragment

import com.ixvanex.live.store
import com.ixvanex.live.features.main.Day
import com.ixvanex.live.redux.actions.MainActions
import com.ixvanex.live.redux.thunks.MainThunks

import java.util.Calendar
import java.util.Date

import org.koin.android.ext.android.inject

/**
 * lastDayType is the day to restore if the picker is cancelled.
 */
class DatePickerDialogFragment(private val lastDayType: Day) :
    DialogFragment(),
    DatePickerDialog.OnDateSetListener {

    private val dateHolder: DateHolder by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance()
        calendar.time = dateHolder.currentDate ?: Date()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = DatePickerDialog(requireContext(), this, year, month, day)
        datePickerDialog.datePicker.apply {
            val earliestRace = Calendar.getInstance()
            // set(y, m, d) keeps the current time of day, so the lower bound is 1 January 2019 at
            // the current clock time.
            earliestRace.set(2019, Calendar.JANUARY, 1)
            minDate = earliestRace.timeInMillis

            val latestRace = Calendar.getInstance()
            // Tomorrow is the latest selectable day.
            latestRace.add(Calendar.DAY_OF_MONTH, 1)
            maxDate = latestRace.timeInMillis
        }

        return datePickerDialog
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        // The chosen date keeps the current time of day rather than midnight.
        calendar.set(year, month, day)
        dateHolder.currentDate = calendar.time
        // currentDate was just assigned, so this block always runs.
        dateHolder.currentDate?.also { date ->
            store.dispatch(MainThunks.Races.fetchOperatorBetTypes(date))
            store.dispatch(MainThunks.Races.retrieveOldRaces(date))
            store.dispatch(MainThunks.Meetings.retrieveOldMeetings(date))
            store.dispatch(MainThunks.RacesReplays.fetchFor(date))
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        // A CUSTOM day restores nothing, so any date picked earlier stays selected.
        if (lastDayType != Day.CUSTOM) {
            dateHolder.currentDate = lastDayType.date
        }
        // Dispatched on every cancel, whether or not a date was restored.
        store.dispatch(MainActions.Meetings.RequestSuccess())
    }
}
