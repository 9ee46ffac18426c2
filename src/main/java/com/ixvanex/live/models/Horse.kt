/*
 * Holds a horse's profile mapped from Firestore documents and exposes its name and discipline
 * through IHorse. getComputedColours reads the bundled credentials asset on each call and builds a
 * colours URL from parts of coloursPng, returning null when the base URL is unavailable or the
 * path is too short.
 */
package com.ixvanex.live.models

import android.content.Context
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvanex.live.others.Credentials
import java.io.IOException
import timber.log.Timber

@IgnoreExtraProperties
data class Horse(
    var id: Int = 0,
    var absoluteRecord: String? = null,
    var age: Int = -1,
    var coloursPng: String? = null,
    var country: String? = null,
    var currentTrainer: String? = null,
    var dam: String? = null,
    var damId: Int? = null,
    var damSire: String? = null,
    var damSireId: Int? = null,
    var disciplineId: String = "",
    var formFigs: String? = null,
    var handicapRatingKgFlat: Double? = null,
    var handicapRatingKgHurdle: Double? = null,
    var handicapRatingKgSteeple: Double? = null,
    var name: String = "",
    var sex: String? = null,
    var sire: String? = null,
    var sireId: Int? = null,
    var totalPrize: Int? = null
) : IHorse {
    fun getComputedColours(context: Context) : String? {
        // Credentials are read from the bundled assets file
        val credentials = try {
            val json = context.assets.open("credentials.json").bufferedReader().use { it.readText() }
            Gson().fromJson<Credentials>(json, object : TypeToken<Credentials>() {}.type)
        } catch (e: IOException) {
            Timber.e(e.localizedMessage)
            null
        }
        val websiteBaseURL = credentials?.websiteBaseURL ?: return null
        return try {
            // For coloursPng "a/b/c/d.e", discipline is "e", team is "c" and date is "d.e", giving
            // "<base>colours/e/c/d.e".
            val discipline = coloursPng?.split(".")?.get(1)
            val parts = coloursPng?.split("/")
            val team = parts?.get(2)
            val date = parts?.get(3)

            "${websiteBaseURL}colours/$discipline/$team/$date"
        } catch (e: IndexOutOfBoundsException) {
            // Reached when coloursPng has no dot or fewer than four slash-separated parts.
            null
        }
    }
    /**
     * Concatenated with no separator, so sex "g" and age 5 give "g5".
     */
    val sexAge get(): String { return "$sex$age" }
    val raceDiscipline get () = RaceDiscipline.from(disciplineId)
    override val horseName: String
        get() = name
    override val horseDiscipline: String
        get() = raceDiscipline!!.name
}
