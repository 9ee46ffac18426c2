/*
 * Runner holds one race runner as stored in Firestore, plus display helpers built from those
 * fields. Its race and meeting properties look up the global store's mainState by raceId and
 * meetingId on every access. So computeDistance and the two detail builders depend on that store
 * already holding the race. The icon labels turn coded fields into glyph strings, and the detail
 * builders lay them out differently for Galop and Trot races. The toObjectSafe extension reads a
 * DocumentSnapshot one field at a time, so a missing or mistyped field falls back to its default
 * instead of failing the whole conversion.
 */
package com.ixvanex.live.models

import android.content.Context
import android.text.Spannable
import com.google.firebase.firestore.DocumentSnapshot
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
 * IgnoreExtraProperties lets Firestore's mapper skip document fields that have no property here.
 * Every constructor parameter has a default, so a no-argument constructor exists for that mapper.
 * The PropertyName fields map the stored names isEngaged, isRunning and isSupplemented onto
 * engaged, running and supplemented.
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
    // Read from the store on each access, so it reflects whatever race is stored under raceId now,
    // and it is null when none is.
    val race: Race?
        get() = store.state.mainState.races.items[raceId]

    // A null raceDate is passed on as an empty string, so the result depends entirely on how
    // DateUtils parses that.
    val dateOfRace: Date?
        get() = DateUtils.dateFromString(raceDate ?: "")

    // Looked up the same way as race, keyed by meetingId.
    val meeting: Meeting?
        get() = store.state.mainState.meetings.items[meetingId]

    // Keeps at most the first six characters: an eight-character value is cut to six, a
    // four-character value is unchanged, and null stays null.
    val formattedRedKm: String?
        get() = redkm?.take(6)

    // Only the codes "O" and "A" with a non-null blinkersFirstTime give a glyph. Any other code,
    // or a null flag, yields null. The glyphs are drawn with the icons_ixvanex font in the Galop
    // detail lines.
    val blinkerLabel: String?
        get() = blinkers?.let {
            if (it == "O" && blinkersFirstTime == true) "\uE909"
            else if (it == "O" && blinkersFirstTime == false) "\uE90A"
            else if (it == "A" && blinkersFirstTime == true) "\uE90B"
            else if (it == "A" && blinkersFirstTime == false) "\uE90C"
            else null
        }

    // Both noShoes and noShoesFirstTime must be set, or the label is null. The when has no else,
    // so it must cover every NoShoesType value, and a new value will not compile until it is
    // handled here.
    val shoesLabel: String?
        get() {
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

        // Only an explicit true gives the glyph; false and null both give null.
        val supplementedLabel: String?
            get() = if (supplemented == true) "\uE906" else null

    // Reads and parses credentials.json from the app assets on every call. An IOException is
    // logged and leaves credentials null.
    fun getComputedColours(context: Context): String? {
        var computedColours: String? = null
        val credentials: Credentials? = try {
            val json = context.assets.open("credentials.json").bufferedReader().use { it.readText() }
            Gson().fromJson<Credentials>(json, object : TypeToken<Credentials>() {}.type)
        } catch (e: IOException) {
            Timber.e(e.localizedMessage)
            null
        }

        try {
            // Traced with coloursPng "a/b/c/d.png": the segment after the first dot is "png", and
            // the slash segments at index 2 and 3 are "c" and "d.png", giving base +
            // "colours/png/c/d.png". With "p/q/r.png" there is no index 3 after splitting on
            // slashes, so the catch below leaves the result null.
            computedColours = credentials?.websiteBaseURL + "colours/" + coloursPng?.split(".")?.get(1) + "/" + coloursPng?.split("/")?.get(2) + "/" + coloursPng?.split("/")?.get(3)
        } catch (e: IndexOutOfBoundsException) {
            // coloursPng does not have the expected format
        }

        return computedColours
    }

    // The label comes from the runner argument, not from the receiver. A ranking of 1 gives "(1
    // er)" and 3 gives "(3 eme)", with a space before the suffix. Without a ranking, the incident
    // binding text is used; if that is null, the result is "(0)" once the race has ended and
    // "(NC)" before.
    fun getRankedAttributed(context: Context, runner: Runner, isRaceEnded: Boolean): String {
        var label = "("
        val ranking = runner.ranking
        if (ranking != null) {
            val rankingStr = "$ranking "
            label += rankingStr + if (ranking == 1) "er" else "eme"
        }
        else {
            @Suppress("NAME_SHADOWING") val ranking = RunnerIncidentBinding.getBindingFor(context, runner)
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
            return 0

        // For example, a runner distance of 2875 against a race distance of 2850 gives 25, and a
        // runner distance below the race distance gives a negative value.
        return distance!! - raceDistance
    }

    fun areRecordsNotEmpty(): Boolean {
        return !areRecordsEmpty()
    }

    // A null map and an empty map both report empty. An empty map is empty because the loop body
    // never runs.
    fun areRecordsEmpty(): Boolean {
        // we return true by default so records look empty by default
        // unless a non-null record is found in them
        records?.let {  r ->
            // we browse the records to find a non-null one
            for (record in r) {
                // Only these six Record fields are checked. A single record with any of them
                // non-null makes the whole map non-empty.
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

    // The stored horseId wins. Otherwise the last dash-separated part of id is parsed, so "12-345"
    // gives 345 and an id without a dash is parsed whole. A non-numeric last part throws
    // NumberFormatException.
    fun retrieveHorseId(): Int {
        horseId?.let {
            return it
        }
        return id.split("-").last().toInt()
    }

    // Starts with the jockey name in bold, then adds fields by discipline. Galop adds weight in
    // kg, "VH" plus the handicap rating, and the blinker glyph. Trot adds "N°" plus the saddle,
    // the shortened redkm and the shoeing glyph in the turfsymbolsot font. Any other discipline,
    // or an unresolved race, leaves only the jockey name.
    fun getPerfDetails(context: Context): Spannable {
        val labelBuilder = SpannableSBuilder(context, R.color.ptGray1)
                .setSeparator()
                .bold(jockeyName)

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
                            font = R.font.icons_ixvanex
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
                                    font = R.font.turfsymbolsot
                            )
                    )
        }

        return labelBuilder.build()
    }

    // Uses the same discipline branches as getPerfDetails and differs only in leading with
    // horseName, so a change to either layout usually belongs in both.
    fun getNextRaceDetails(context: Context): Spannable {
        val labelBuilder = SpannableSBuilder(context, R.color.ptGray1)
                .setSeparator()
                .bold(horseName)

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
                            font = R.font.icons_ixvanex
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
                                    font = R.font.turfsymbolsot
                            )
                    )
        }

        return labelBuilder.build()
    }
}

/**
 * Each field is read in its own try block, so a missing or mistyped value only affects that field.
 * A missing field makes get return null, and the non-null cast then throws and is caught.
 * Firestore returns whole numbers as Long, so Int fields cast to Long and then convert. A whole
 * number stored as a double, such as 3.0, fails that cast and becomes null.
 */
fun DocumentSnapshot.toObjectSafe(): Runner {
    // Stays an empty string when the document has no string id.
    var id: String = "";
    try{
        id = get("id") as String;
    } catch (ex:Exception) { }

    var absoluteRecord: String? = null;
    try{
        absoluteRecord = get("absoluteRecord") as String;
    } catch (ex:Exception) { }

    var age: Int? = null;
    try {
        age = (get("age") as Long).toInt(); // Conversion depuis Long vers Int
    } catch (ex: Exception) { }

    var blinkers: String? = null;
    try{
        blinkers = get("blinkers") as String;
    } catch (ex:Exception) { }

    var blinkersFirstTime: Boolean? = null;
    try{
        blinkersFirstTime = get("blinkersFirstTime") as Boolean;
    } catch (ex:Exception) { }

    var breederId: Int? = null;
    try {
        breederId = (get("breederId") as Long).toInt(); // Conversion depuis Long vers Int
    } catch (ex: Exception) { }

    var breederName: String? = null;
    try{
        breederName = get("breederName") as String;
    } catch (ex:Exception) { }

    var chrono: String? = null;
    try{
        chrono = get("chrono") as String;
    } catch (ex:Exception) { }

    var claimRating: Int? = null;
    try {
        claimRating = (get("claimRating") as Long).toInt(); // Conversion depuis Long vers Int
    } catch (ex: Exception) { }

    var coloursPng: String? = null;
    try{
        coloursPng = get("coloursPng") as String;
    } catch (ex:Exception) { }

    var comment: String? = null;
    try{
        comment = get("comment") as String;
    } catch (ex:Exception) { }

    var distance: Int? = null;
    try {
        distance = (get("distance") as Long).toInt(); // Conversion depuis Long vers Int
    } catch (ex: Exception) {
        distance = null;
    }

    var distanceRecord: String? = null;
    try{
        distanceRecord = get("distanceRecord") as String;
    } catch (ex:Exception) { }

    var draw: Int? = null;
    try {
        draw = (get("draw") as Long).toInt(); // Conversion depuis Long vers Int
    } catch (ex: Exception) {
        draw = null;
    }

    var formFigs: String? = null;
    try{
        formFigs = get("formFigs") as String;
    } catch (ex:Exception) { }

    // Weights are read in two steps: first any Number, then either a Double or a Long widened to
    // Double. A stored 55 arrives as Long and becomes 55.0, and 55.5 arrives as Double. Any other
    // Number subtype ends up null.
    var handicapRatingKgValue: Number? = null;
    try {
        handicapRatingKgValue = get("handicapRatingKg") as Number;
    } catch (ex: Exception) { }

    var handicapRatingKg: Double? = null;
    try {
        handicapRatingKg = handicapRatingKgValue as Double;
    } catch (ex: Exception) {
        try {
            handicapRatingKg = (handicapRatingKgValue as Long).toDouble(); // Conversion depuis Long vers Double
        } catch (ex2: Exception) {
            handicapRatingKg = null;
        }
    }

    var horseId: Int? = null;
    try {
        horseId = (get("horseId") as Long).toInt(); // Conversion depuis Long vers Int
    } catch (ex: Exception) {
        horseId = null;
    }

    var horseName: String? = null;
    try{
        horseName = get("horseName") as String;
    } catch (ex:Exception) { }

    var incident: String? = null;
    try{
        incident = get("incident") as String;
    } catch (ex:Exception) { }

    var isEngaged: Boolean? = null;
    try{
        isEngaged = get("isEngaged") as Boolean;
    } catch (ex:Exception) { }

    // Defaults to false rather than null, matching the non-null running property.
    var isRunning: Boolean = false;
    try{
        isRunning = get("isRunning") as Boolean;
    } catch (ex:Exception) { }

    var isSupplemented: Boolean? = null;
    try{
        isSupplemented = get("isSupplemented") as Boolean;
    } catch (ex:Exception) { }

    var jockeyAllowance: Double? = null;
    try{
        // A whole number comes as a Long, so any Number is taken.
        jockeyAllowance = (get("jockeyAllowance") as Number).toDouble();
    } catch (ex:Exception) { }

    var jockeyChanged: Boolean = false;
    try{
        jockeyChanged = get("jockeyChanged") as Boolean;
    } catch (ex:Exception) { }

    var jockeyId: Int? = null;
    try {
        jockeyId = (get("jockeyId") as Long).toInt(); // Conversion depuis Long vers Int
    } catch (ex: Exception) {
        jockeyId = null;
    }

    var jockeyName: String? = null;
    try{
        jockeyName = get("jockeyName") as String;
    } catch (ex:Exception) { }

    var liveIncident: String? = null;
    try{
        liveIncident = get("liveIncident") as String;
    } catch (ex:Exception) { }

    var liveJockeyName: String? = null;
    try{
        liveJockeyName = get("liveJockeyName") as String;
    } catch (ex:Exception) { }

    var liveWeightKg: Double? = null;
    try{
        // A whole number comes as a Long, so any Number is taken.
        liveWeightKg = (get("liveWeightKg") as Number).toDouble();
    } catch (ex:Exception) { }

    var daysSincePreviousRace: Int? = null;
    try{
        daysSincePreviousRace = (get("daysSincePreviousRace") as Long).toInt(); // Conversion depuis Long vers Int
    } catch (ex:Exception) {
        daysSincePreviousRace = null;
    }

    var margin: String? = null;
    try{
        margin = get("margin") as String;
    } catch (ex:Exception) { }

    var meetingId: Int? = null;
    try {
        meetingId = (get("meetingId") as Long).toInt(); // Conversion depuis Long vers Int
    } catch (ex: Exception) {
        meetingId = null;
    }

    var noShoes: NoShoesType? = null;
    try{
        // The typed get lets Firestore's mapper convert the stored value to NoShoesType. An
        // unknown value throws, is caught, and leaves noShoes null.
        noShoes = get("noShoes", NoShoesType::class.java);
    } catch (ex:Exception) { }

    var noShoesFirstTime: Boolean? = null;
    try{
        noShoesFirstTime = get("noShoesFirstTime") as Boolean;
    } catch (ex:Exception) { }

    var numberOfPlaces: Int? = null;
    try {
        numberOfPlaces = (get("numberOfPlaces") as Long).toInt(); // Conversion depuis Long vers Int
    } catch (ex: Exception) {
        numberOfPlaces = null;
    }

    var numberOfRuns: Int? = null;
    try {
        numberOfRuns = (get("numberOfRuns") as Long).toInt(); // Conversion depuis Long vers Int
    } catch (ex: Exception) {
        numberOfRuns = null;
    }

    var numberOfWins: Int? = null;
    try {
        numberOfWins = (get("numberOfWins") as Long).toInt(); // Conversion depuis Long vers Int
    } catch (ex: Exception) {
        numberOfWins = null;
    }

    var ownerId: Int? = null;
    try {
        ownerId = (get("ownerId") as Long).toInt(); // Conversion depuis Long vers Int
    } catch (ex: Exception) {
        ownerId = null;
    }

    var ownerName: String? = null;
    try{
        ownerName = get("ownerName") as String;
    } catch (ex:Exception) { }

    var raceDate: String? = null;
    try{
        raceDate = get("raceDate") as String;
    } catch (ex:Exception) { }

    var raceId: Int? = null;
    try {
        raceId = (get("raceId") as Long).toInt(); // Conversion depuis Long vers Int
    } catch (ex: Exception) {
        raceId = null;
    }

    var ranking: Int? = null;
    try {
        ranking = (get("ranking") as Long).toInt(); // Conversion depuis Long vers Int
    } catch (ex: Exception) {
        ranking = null;
    }

    var records: Map<String, Record>? = null;
    try {
        // Firestore gives each record as a plain map, so every entry is converted to a Record.
        records = (get("records") as Map<String, Any?>?)?.mapValues {
            // Each entry is written back to JSON and parsed as a Record, with Gson matching keys
            // to Record's field names. If any single entry fails, the exception skips the
            // assignment and records stays null for the whole map.
            Gson().fromJson(Gson().toJson(it.value), Record::class.java)
        };
    } catch (ex: Exception) { }

    var redkm: String? = null;
    try{
        redkm = get("redkm") as String;
    } catch (ex:Exception) { }

    var saddle: Int? = null;
    try {
        saddle = (get("saddle") as Long).toInt(); // Conversion depuis Long vers Int
    } catch (ex: Exception) {
        saddle = null;
    }

    var sex: String? = null;
    try{
        sex = get("sex") as String;
    } catch (ex:Exception) { }

    var shoeing: String? = null;
    try{
        shoeing = get("shoeing") as String;
    } catch (ex:Exception) { }

    var shoeingBack: String? = null;
    try{
        shoeingBack = get("shoeingBack") as String;
    } catch (ex:Exception) { }

    var shoeingFront: String? = null;
    try{
        shoeingFront = get("shoeingFront") as String;
    } catch (ex:Exception) { }

    var totalPrize: Int? = null;
    try {
        totalPrize = (get("totalPrize") as Long).toInt(); // Conversion depuis Long vers Int
    } catch (ex: Exception) {
        totalPrize = null;
    }

    var totalWinningPrize: Int? = null;
    try {
        totalWinningPrize = (get("totalWinningPrize") as Long).toInt(); // Conversion depuis Long vers Int
    } catch (ex: Exception) {
        totalWinningPrize = null;
    }

    var trackRecord: String? = null;
    try{
        trackRecord = get("trackRecord") as String;
    } catch (ex:Exception) { }

    var trainerId: Int? = null;
    try {
        trainerId = (get("trainerId") as Long).toInt(); // Conversion depuis Long vers Int
    } catch (ex: Exception) {
        trainerId = null;
    }

    var trainerName: String? = null;
    try{
        trainerName = get("trainerName") as String;
    } catch (ex:Exception) { }

    var emoji: String? = null;
    try{
        emoji = get("emoji") as String;
    } catch (ex:Exception) { }

    var weightChanged: Boolean = false;
    try{
        weightChanged = get("weightChanged") as Boolean;
    } catch (ex:Exception) { }

    // Same two-step read as handicapRatingKg, accepting either a Double or a Long.
    var weightKgValue: Number? = null;
    try {
        weightKgValue = get("weightKg") as Number;
    } catch (ex: Exception) { }

    var weightKg: Double? = null;
    try {
        weightKg = weightKgValue as Double;
    } catch (ex: Exception) {
        try {
            weightKg = (weightKgValue as Long).toDouble(); // Conversion depuis Long vers Double
        } catch (ex2: Exception) {
            weightKg = null;
        }
    }

    // The arguments are positional, so their order must follow the constructor exactly. A new
    // field has to be inserted at the same position here, or values land in the wrong properties
    // whenever the types happen to match.
    return Runner(id, absoluteRecord, age, blinkers,
        blinkersFirstTime, breederId, breederName, chrono, claimRating,
        coloursPng, comment, distance, distanceRecord, draw, formFigs, handicapRatingKg,
        horseId, horseName, incident, isEngaged, isRunning, isSupplemented, jockeyAllowance,
        jockeyChanged, jockeyId, jockeyName, liveIncident,
        liveJockeyName, liveWeightKg, daysSincePreviousRace, emoji, margin, meetingId, noShoes, noShoesFirstTime, numberOfPlaces,
        numberOfRuns, numberOfWins, ownerId, ownerName, raceDate, raceId, ranking,
        records, redkm, saddle, sex, shoeing, shoeingBack, shoeingFront, totalPrize,
        totalWinningPrize, trackRecord, trainerId, trainerName, weightChanged, weightKg);
}
