package com.ixvanex.live.models

import android.content.Context
import android.text.Spannable
import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.PropertyName
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvanex.live.R
import com.ixvanex.live.extensions.SpannableElement
import com.ixvanex.live.extensions.SpannableSBuilder
import com.ixvanex.live.extensions.toOptimizedString
import com.ixvanex.live.models.bindings.RunnerIncidentBinding
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.store
import com.ixvanex.live.utils.DateUtils
import com.ixvanex.live.utils.RunnerUtils
import timber.log.Timber
import java.io.IOException
import java.util.Date

/**
 * Firestore skips document fields with no matching property. The defaults on every parameter give
 * the no-argument constructor it needs to deserialize.
 */
@IgnoreExtraProperties
data class Runner(
        var id: String = "",
        var absoluteRecord: String? = null,
        var age: Int? = null,
        var blinkers: String? = null,
        var blinkersFirstTime: Boolean? = null,
        var breederId: Int? = null,
        var breederName: String? = null,
        var chrono: String? = null,
        var claimRating: Int? = null,
        var coloursPng: String? = null,
        var comment: String? = null,
        var distance: Int? = null,
        var distanceRecord: String? = null,
        var draw: Int? = null,
        var formFigs: String? = null,
        var handicapRatingKg: Double? = null,
        var horseId: Int? = null,
        var horseName: String? = null,
        var incident: String? = null,
        @JvmField
        @PropertyName("isEngaged")
        var engaged: Boolean? = null,
        @JvmField
        @PropertyName("isRunning")
        var running: Boolean = false,
        @JvmField
        @PropertyName("isSupplemented")
        var supplemented: Boolean? = null,
        var jockeyAllowance: Double? = null,
        // read to check if jockey has changed or not
        var jockeyChanged: Boolean = false,
        var jockeyId: Int? = null,
        var jockeyName: String? = null,
        var liveIncident: String? = null,
        var liveJockeyName: String? = null,
        var liveWeightKg: Double? = null,
        var daysSincePreviousRace: Int? = null,
        var emoji: String? = null,
        var margin: String? = null,
        var meetingId: Int? = null,
        var noShoes: NoShoesType? = null,
        var noShoesFirstTime: Boolean? = null,
        var numberOfPlaces: Int? = null,
        var numberOfRuns: Int? = null,
        var numberOfWins: Int? = null,
        var ownerId: Int? = null,
        var ownerName: String? = null,
        var raceDate: String? = null,
        var raceId: Int? = null,
        var ranking: Int? = null,
        var records: Map<String, Record>? = null,
        var redkm: String? = null,
        var saddle: Int? = null,
        var sex: String? = null,
        var shoeing: String? = null,
        var shoeingBack: String? = null,
        var shoeingFront: String? = null,
        var totalPrize: Int? = null,
        var totalWinningPrize: Int? = null,
        var trackRecord: String? = null,
        var trainerId: Int? = null,
        var trainerName: String? = null,
        // receives when weight has changed or not
        var weightChanged: Boolean = false,
        var weightKg: Double? = null
) {
    // Looked up in the store on each access. This is null when raceId is null or the race is not
    // in the store.
    val race: Race?
        get() = store.state.mainState.races.items[raceId]

    val dateOfRace: Date
        get() = DateUtils.dateFromString(raceDate ?: "")

    val meeting: Meeting?
        get() = store.state.mainState.meetings.items[meetingId]

    // Keeps at most the first six characters; shorter values are returned unchanged.
    val formattedRedKm: String?
        get() = redkm?.take(6)

    val blinkerLabel: String?
        get() = blinkers?.let {
            // Only "O" and "A" produce a glyph, each with a first-time variant. Any other blinkers
            // value gives null.
            if (it == "O" && blinkersFirstTime!!) "\uE909"
            else if (it == "O" && !blinkersFirstTime!!) "\uE90A"
            else if (it == "A" && blinkersFirstTime!!) "\uE90B"
            else if (it == "A" && !blinkersFirstTime!!) "\uE90C"
            else null
        }

    val shoesLabel: String?
        get() {
            // Both noShoes and noShoesFirstTime are needed; if either is null there is no label.
            val type = noShoes ?: return null
            val be1st = noShoesFirstTime ?: return null
            return when (type) {
                NoShoesType.Q -> if (be1st) "\uE900" else "\uE901"
                NoShoesType.A -> if (be1st) "\uE902" else "\uE903"
                NoShoesType.P -> if (be1st) "\uE904" else "\uE905"
            }
        }

    val shoeingLabel: String?
        get() = RunnerUtils.getShoeingLabel(this)

        val supplementedLabel: String?
            get() = if (supplemented == true) "\uE906" else null

    fun getComputedColours(context: Context): String? {
        var computedColours: String? = null
        // The credentials asset is read and parsed on every call. An IOException is logged and
        // leaves credentials null.
        val credentials: Credentials? = try {
            val json = context.assets.open("credentials.json").bufferedReader().use { it.readText() }
            Gson().fromJson<Credentials>(json, object : TypeToken<Credentials>() {}.type)
        } catch (e: IOException) {
            Timber.e(e.localizedMessage)
            null
        }

        try {
            // Takes the second "."-separated piece and the third and fourth "/"-separated pieces
            // of coloursPng. A path with too few pieces throws IndexOutOfBoundsException, which is
            // caught, so the result stays null.
            computedColours = credentials?.websiteBaseURL + "colours/" + coloursPng?.split(".")?.get(1) + "/" + coloursPng?.split("/")?.get(2) + "/" + coloursPng?.split("/")?.get(3)
        } catch (e: IndexOutOfBoundsException) {
            // coloursPng does not have the expected format
        }

        return computedColours
    }

    fun getRankedAttributed(context: Context, runner: Runner, isRaceEnded: Boolean): String {
        var label = "("
        val ranking = runner.ranking
        if (ranking != null) {
            val rankingStr = "$ranking "
            // Ranking 1 gives "(1 er)" and ranking 3 gives "(3 eme)", with a space before the
            // suffix.
            label += rankingStr + if (ranking == 1) "er" else "eme"
        }
        else {
            @Suppress("NAME_SHADOWING") val ranking = RunnerIncidentBinding.getBindingFor(context, runner)
            // With no ranking, the incident binding is used. If that is null too, the label is
            // "(0)" once the race has ended and "(NC)" before.
            label += ranking ?: if (isRaceEnded) "0" else "NC"
        }
        label += ")"
        return label
    }

    /**
     * Difference between the runner's distance and the race distance, for trot races only.
     */
    fun computeDistance(): Int {
        // IMPORTANT: We consider that we compute distance
        // only for Trot races (not Galop)

        // computedDistance is only calculated for trot races
        if (race?.discipline != RaceDiscipline.Trot) return 0

        // Prepare distances for computation
        val raceDistance = race?.distance

        // If any is null or not positive, default return of 0
        if (raceDistance == null || raceDistance <= 0 || distance == null || distance!! <= 0)
            // This also covers a race that is not in the store, since its distance is then null.
            return 0

        // A positive result means the runner covers more than the race distance, so 2150 against
        // 2100 gives 50.
        return distance!! - raceDistance
    }

    fun areRecordsNotEmpty(): Boolean {
        return !areRecordsEmpty()
    }

    fun areRecordsEmpty(): Boolean {
        // we return true by default so records look empty by default
        // unless a non-null record is found in them
        records?.let {  r ->
            // we browse the records to find a non-null one
            for (record in r) {
                // Only these six fields decide whether a record counts as filled; any other field
                // being set is ignored.
                if (record.value.distanceRun != null ||
                        record.value.autostart != null ||
                        record.value.ranking != null ||
                        record.value.meeting != null ||
                        record.value.noshoes != null ||
                        record.value.redkm != null)
                    return false
            }
            // in case, nothing is found, we return true
            return true
            // in case records are null, we return true
        } ?: return true
    }

    fun retrieveHorseId(): Int {
        horseId?.let {
            return it
        }
        // Falls back to the last "-"-separated piece of id, so "12-345" gives 345. A non-numeric
        // piece throws NumberFormatException.
        return id.split("-").last().toInt()
    }

    fun getPerfDetails(context: Context): Spannable {
        val labelBuilder = SpannableSBuilder(context, R.color.ptGray1)
                .setSeparator()
                .bold(jockeyName)

        // Only Galop and Trot races add items. For any other discipline, or when the race is not
        // in the store, only the jockey name is shown.
        if (race?.discipline == RaceDiscipline.Galop) {
            weightKg?.let {
                labelBuilder.bold(it.toOptimizedString() + "kg")
            }
            handicapRatingKg?.let {
                labelBuilder.bold("VH" + it.toOptimizedString())
            }
            labelBuilder.fonted(
                    SpannableElement(
                            text = blinkerLabel,
                            requiredFont = R.font.icons_ixvanex
                    )
            )
        }

        else if (race?.discipline == RaceDiscipline.Trot) {
            labelBuilder
                    .bold("N°$saddle")
                    .bold(formattedRedKm)
                    .fonted(
                            SpannableElement(
                                    text = shoeingLabel,
                                    requiredFont = R.font.turfsymbolsot
                            )
                    )
        }

        return labelBuilder.build()
    }

    fun getNextRaceDetails(context: Context): Spannable {
        val labelBuilder = SpannableSBuilder(context, R.color.ptGray1)
                .setSeparator()
                .bold(horseName)

        // Same layout as getPerfDetails, except that it starts with the horse name instead of the
        // jockey name.
        if (race?.discipline == RaceDiscipline.Galop) {
            weightKg?.let {
                labelBuilder.bold(it.toOptimizedString() + "kg")
            }
            handicapRatingKg?.let {
                labelBuilder.bold("VH" + it.toOptimizedString())
            }
            labelBuilder.fonted(
                    SpannableElement(
                            text = blinkerLabel,
                            requiredFont = R.font.icons_ixvanex
                    )
            )
        }

        else if (race?.discipline == RaceDiscipline.Trot) {
            labelBuilder
                    .bold("N°$saddle")
                    .bold(formattedRedKm)
                    .fonted(
                            SpannableElement(
                                    text = shoeingLabel,
                                    requiredFont = R.font.turfsymbolsot
                            )
                    )
        }

        return labelBuilder.build()
    }
}
