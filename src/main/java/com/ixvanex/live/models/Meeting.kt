/*
 * Holds one race meeting as mapped from Firestore and passed between Android components as a
 * Parcelable. Its date and optional time strings are combined into a start instant, used for
 * display and for picking the next race. Race lookups read the global store on every call. A race
 * belongs to the meeting when its meetingId matches and one of its allowed operators appears in
 * the configured operator map. writeToParcel and CREATOR must handle the fields in the same order.
 */
package com.ixvanex.live.models

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import com.ixvanex.live.R
import com.ixvanex.live.store
import com.ixvanex.live.utils.DateUtils
import com.ixvanex.live.utils.RaceUtils
import java.util.Date

/**
 * Firestore fields with no matching property here are skipped when a document is mapped.
 */
@IgnoreExtraProperties
data class Meeting(
    var id: Int = 0,
    var name: String = "",
    var date: String = "",
    var time: String? = null,
    var country: String = "",
    var period: String? = null,
    var pmuNumber: Int = 0,
    
    @field:PropertyName("isCanceled") @JvmField
    var canceled: Boolean = true
) : Parcelable {
    
    /**
     * A missing time counts as midnight, and a five-character time gains seconds, so "14:30"
     * becomes "14:30:00". The text is then parsed as "yyyy-MM-dd HH:mm:ss" with the French locale.
     */
    private val dateTime: Date?
        get() {
            val hourText = (time ?: "00:00:00")
            val safeHour = if (hourText.length == 5) "$hourText:00" else hourText
            return DateUtils.dateFromString("$date $safeHour", "yyyy-MM-dd HH:mm:ss", DateUtils.Loc.FRENCH)
        }

    fun getFormattedLocalHour(): String = DateUtils.formatDate(dateTime, "HH:mm", DateUtils.Loc.LOCAL)

    /**
     * Takes the store's races whose meetingId equals this id and that pass the operator check, in
     * ascending race number.
     */
    fun getMeetingRaces(): List<Race> {
        return store.state.mainState.races.items.filter { entry ->
            entry.value.meetingId == id && checkRaceByOperator(entry.value)
        }.values.sortedBy { it.number }
    }

    /**
     * A race with null allowedOperators is dropped. If the operator configuration is not loaded,
     * the comparison is not true, so the race is dropped too.
     */
    private fun checkRaceByOperator(race: Race): Boolean {
        val operators = race.allowedOperators ?: return false
        return operators.any { op -> store.state.configurationState.operators.item?.operators?.keys?.contains(op.label) == true }
    }

    fun getNextRace(): Race? {
        // With no start time there is no reference instant, so no next race is returned.
        val current = dateTime ?: return null
        return RaceUtils.getNextRace(getMeetingRaces(), current)
    }

    /**
     * Covers every race in the store, not just this meeting's, and keeps null entries.
     */
    fun getDataOperators(): List<List<SoldalorOperator>?> {
        return store.state.mainState.races.items.values.map { it.allowedOperators }
    }

    /**
     * Example: one trotting race and one galop race give the mixed label. A meeting with no
     * matching races gives the no-data string.
     */
    fun getFormattedSpecialty(res: Resources): String {
        val races = getMeetingRaces()
        val hasTrotting = races.any { r -> r.isTrottingRace }
        val hasGalop = races.any { r -> r.isGalopRace }
        return when {
            hasTrotting && hasGalop -> res.getString(R.string.race_discipline_mixte)
            hasTrotting -> res.getString(R.string.race_discipline_trotting)
            hasGalop -> res.getString(R.string.race_discipline_galop)
            else -> res.getString(R.string.default_no_data_available)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(date)
        out.writeString(time)
        out.writeString(country)
        out.writeString(period)
        out.writeInt(pmuNumber)
        // A Boolean is stored as an int, 1 or 0, and read back as not zero.
        out.writeInt(if (canceled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Meeting> {
            override fun createFromParcel(parcel: Parcel): Meeting {
                val id = parcel.readInt()
                // name, date and country were written as non-null, so a null read here throws.
                val name = parcel.readString()!!
                val date = parcel.readString()!!
                val time = parcel.readString()
                val country = parcel.readString()!!
                val period = parcel.readString()
                val pmuNumber = parcel.readInt()
                val isCanceled = parcel.readInt() != 0
                return Meeting(id, name, date, time, country, period, pmuNumber, isCanceled)
            }

            override fun newArray(size: Int): Array<Meeting?> = arrayOfNulls(size)
        }
    }
}
