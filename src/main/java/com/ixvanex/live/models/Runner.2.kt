package com.ixvanex.live.models

import com.google.firebase.firestore.DocumentSnapshot

/**
 * Builds a Runner field by field, so a missing or mistyped field only falls back to its default
 * instead of failing the whole document. A missing field reads as null, and casting null to a
 * non-null type throws, so it ends up in the catch too.
 */
fun DocumentSnapshot.toObjectSafe(): Runner {
    var id: String = "";
    try{
        // id is the only String here that can't be null. It keeps its initial value when the field
        // is absent or not a string.
        id = get("id") as String;
    } catch (ex:Exception) { }

    var absoluteRecord: String? = null;
    try{
        absoluteRecord = get("absoluteRecord") as String;
    } catch (ex:Exception) { }

    var age: Int? = null;
    try {
        // Firestore returns whole numbers as Long, hence the cast to Long before toInt(). toInt()
        // keeps the low 32 bits, so a value outside the Int range wraps instead of throwing. For
        // example, 4294967297 becomes 1.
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

    var handicapRatingKgValue: Number? = null;
    try {
        // Firestore returns 57 as a Long and 57.5 as a Double, so the raw value is read as a
        // Number first and narrowed below.
        handicapRatingKgValue = get("handicapRatingKg") as Number;
    } catch (ex: Exception) { }

    var handicapRatingKg: Double? = null;
    try {
        // A Double is kept as is, and a Long such as 57 becomes 57.0. Anything else, including
        // null, leaves null.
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

    // Unlike the nullable flags, isRunning defaults to false when the field is absent or mistyped.
    // jockeyChanged and weightChanged follow the same rule.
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
        jockeyAllowance = get("jockeyAllowance") as Double;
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
        liveWeightKg = get("liveWeightKg") as Double;
    } catch (ex:Exception) { }

    var daysSincePreviousRace: Int? = null;
    try{
        daysSincePreviousRace = get("daysSincePreviousRace") as Int;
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
        // This overload converts the stored value to NoShoesType through Firestore's mapping. A
        // value that can't be converted leaves null.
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

    var records: Map<Int, Records>? = null;
    try {
        // Generic types are erased, so this cast only checks that the value is a Map. Key and
        // value types aren't verified here, and a mismatch would surface only when entries are
        // read.
        records = get("records") as Map<Int, Records>?;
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

    // Same narrowing as handicapRatingKg: read as a Number, then taken as a Double or converted
    // from a Long.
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

    // Arguments are positional, so this order must match the Runner constructor exactly. emoji is
    // passed between daysSincePreviousRace and margin, not in the order it is read above.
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
