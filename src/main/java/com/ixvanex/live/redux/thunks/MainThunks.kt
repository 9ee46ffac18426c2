/*
 * Builds rekotlin thunks that read racing data from the Firestore instance of the Firebase app
 * named "dataDB", and turns Firestore query snapshots into store actions. Most factory methods
 * only wrap a thunk body such as FetchInterviewsThunk or RetrieveOldRaces, which runs once the
 * returned Thunk is dispatched. The snapshot handlers walk documentChanges: ADDED and MODIFIED
 * documents are parsed into a map keyed by id, REMOVED documents add an id to a deletion list, and
 * one RequestSuccess action carries both. The two runner handlers can then dispatch a follow-up
 * thunk built from the parsed runners' race and meeting ids. Parse failures are logged and
 * skipped, so one bad document does not stop the rest of the batch.
 */
package com.ixvanex.live.redux.thunks

import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.app
import com.ixvanex.live.models.Horse
import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.RaceVideoReplay
import com.ixvanex.live.models.Runner
import com.ixvanex.live.models.Tip
import com.ixvanex.live.models.toObjectSafe
import com.ixvanex.live.redux.actions.JockeyActions
import com.ixvanex.live.redux.actions.MainActions
import com.ixvanex.live.redux.states.AppState
import com.rekotlin.core.Action
import com.rekotlin.thunk.Thunk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Date

/**
 * Groups thunk factories and snapshot handlers by kind of data; the object and its nested objects
 * hold no fields, so every call works only on its arguments.
 */
object MainThunks {
    object Horses {
        /**
         * Dispatches RequestsStart before the read starts, then exactly one of RequestsError or
         * RequestSuccess from the completion listener.
         */
        fun getHorseInformation(horseId: Int): Thunk<AppState> = Thunk { dispatch, _ ->

            val db = com.google.firebase.ktx.Firebase.firestore(com.google.firebase.ktx.Firebase.app("dataDB"))

            val horseReq = MainActions.Horses.RequestsStart()
            // Dispatched before get() is issued, so the start action always precedes the result
            // action.
            dispatch(horseReq)
            // The document id is the decimal text of horseId, e.g. 42 reads horses/42.
            db.collection("horses")
                .document(horseId.toString())
                .get()
                .addOnCompleteListener {
                    // A failed task returns early with the exception message, or a fixed text when
                    // the message is null; dispatch returns Unit, so the labelled return yields
                    // that.
                    if (it.exception != null) {
                        val err = MainActions.Horses.RequestsError()
                        err.error = it.exception?.message ?: "error while retrieving horse"
                        return@addOnCompleteListener dispatch(err)
                    }
                    // When the result is null or does not map to Horse, RequestsError is
                    // dispatched with a fixed text.
                    val horse = it.result?.toObject(Horse::class.java)
                    if (horse == null) {
                        val err = MainActions.Horses.RequestsError()
                        err.error = "error while retrieving horse"
                        return@addOnCompleteListener dispatch(err)
                    }
                    val horseRes = MainActions.Horses.RequestSuccess()
                    // The map key comes from the parsed horse's id field, not from the horseId
                    // argument.
                    horseRes.items = mutableMapOf(horse.id to horse)
                    dispatch(horseRes)
                }
        }
    }

    object Interviews {
        /**
         * Each factory here only builds the thunk; no query starts until the caller dispatches it.
         */
        fun fetchInterviews(raceId: Int): Thunk<AppState> {
            return Thunk(FetchInterviewsThunk(raceId))
        }
    }

    object Jockey {
        fun fetchStatsPersonsData(id: String): Thunk<AppState> {
            return Thunk(FetchStatsPersonsDataThunk(id))
        }

        fun fetchPersonsData(id: String): Thunk<AppState> {
            return Thunk(FetchPersonsDataThunk(id))
        }

        /**
         * All five arguments pass through by name; loadMore is false unless the caller sets it.
         */
        fun retrieveJockeyHistory(
            date: Date,
            id: Int,
            keyIdName: String,
            personType: String,
            loadMore: Boolean = false,
        ): Thunk<AppState> =
            Thunk(
                RetrieveJockeyHistoryThunk(
                    date = date,
                    id = id,
                    keyIdName = keyIdName,
                    personType = personType,
                    loadMore = loadMore,
                ),
            )

        /**
         * Same parsing as Runners.handleQuerySnapshot, but the success action is
         * JockeyActions.PersonHistory tagged with personType as its role, and the follow-up
         * history thunk is always dispatched.
         */
        internal fun handleQuerySnapshot(
            snapshot: QuerySnapshot,
            dispatch: (Action) -> Unit,
            personType: String,
        ) {
            // Keyed by the runner's String id, so two changes to the same runner in one snapshot
            // keep only the later one.
            val runners = mutableMapOf<String, Runner>()
            val deletedRunners = mutableListOf<String>()

            // A listener's first snapshot reports every matching document as ADDED; later
            // snapshots carry only the changes since the previous one.
            for (dc in snapshot.documentChanges) {
                when (dc.type) {
                    DocumentChange.Type.ADDED, DocumentChange.Type.MODIFIED -> {
                        try {
                            // Use the safe extension function
                            val runner = dc.document.toObjectSafe()
                            // A null result is logged and dropped; an exception from parsing is
                            // caught below, so either way the runner is missing from items.
                            if (runner != null) {
                                runners[runner.id] = runner
                            } else {
                                // Handle the case where the document doesn't exist or has invalid data
                                println("Document does not exist or has invalid data.")
                                Timber.d("CheckJockeyHistory, Error = Document does not exist or has invalid data")
                            }
                        } catch (e: Exception) {
                            Timber.e("Runner Parse error: " + e.localizedMessage)
                            Timber.d("CheckJockeyHistory, Error = Runner Parse error: " + e.localizedMessage)
                        }
                    }
                    DocumentChange.Type.REMOVED -> {
                        // Removals read the document's "id" field as a String; a missing or
                        // non-String field drops the removal without logging.
                        val id = dc.document["id"] as? String
                        if (id != null) {
                            deletedRunners.add(id)
                        }
                    }
                }
            }

            // Dispatched even when both collections are empty, e.g. when every change in the
            // snapshot failed to parse.
            val action = JockeyActions.PersonHistory.RequestSuccess(
                role = personType,
            )
            action.items = runners
            action.deletedItems = deletedRunners
            dispatch(action)

            // Only parsed runners contribute, and null raceId and null meetingId are skipped
            // separately, so the lists can differ in length; duplicates stay, e.g. two runners in
            // race 7 give [7, 7].
            val races = runners.values.mapNotNull { it.raceId }
            val meets = runners.values.mapNotNull { it.meetingId }

            // Dispatched after the success action, carrying the ids gathered above.
            dispatch(retrieveRemainingHistory(races, meets))
        }

        /**
         * Unlike the Runners version, this builds its thunk without a Firestore instance.
         */
        private fun retrieveRemainingHistory(racesIds: List<Int>, meetingsIds: List<Int>): Thunk<AppState> {
            return Thunk(
                RetrieveRemainingHistoryThunk(
                    racesIds = racesIds,
                    meetingsIds = meetingsIds,
                ),
            )
        }
    }

    object Meetings {
        fun startListening(): Thunk<AppState> {
            return Thunk(StartListeningThunk)
        }

        fun retrieveOldMeetings(date: Date): Thunk<AppState> =
            Thunk(RetrieveOldMeetingsThunk(date))

        fun handleQuerySnapshot(snapshot: QuerySnapshot, dispatch: (Action) -> Unit) {
            // Keyed by the meeting's Int id; a later change to the same meeting in one snapshot
            // overwrites the earlier one.
            val meetings = mutableMapOf<Int, Meeting>()
            val deletedMeetings = mutableListOf<Int>()

            for (dc in snapshot.documentChanges) {
                when (dc.type) {
                    DocumentChange.Type.ADDED, DocumentChange.Type.MODIFIED -> {
                        try {
                            // toObject throws when fields do not map onto Meeting; the catch logs
                            // it and leaves that meeting out.
                            val meeting = dc.document.toObject<Meeting>(Meeting::class.java)
                            meetings[meeting.id] = meeting
                        } catch (e: Exception) {
                            Timber.e("Meeting Parse error: " + e.localizedMessage)
                        }
                    }
                    DocumentChange.Type.REMOVED -> {
                        // Firestore gives whole numbers as Long. Any other type or a missing field
                        // leaves the meeting out of deletedItems.
                        val id = (dc.document["id"] as? Long)?.toInt()
                        if (id != null) {
                            deletedMeetings.add(id)
                        }
                    }
                }
            }

            // One action per snapshot, dispatched even when it holds no changes.
            val action = MainActions.Meetings.RequestSuccess()
            action.items = meetings
            action.deletedItems = deletedMeetings
            dispatch(action)
        }

        fun getMeetingAndRace(meetingId: Int, raceId: Int): Thunk<AppState> {
            return Thunk(GetMeetingAndRaceThunk(meetingId, raceId))
        }
    }

    object Races {
        fun startListening(): Thunk<AppState> {
            return Thunk(StartListeningRaces)
        }

        fun retrieveOldRaces(date: Date): Thunk<AppState> =
            Thunk(RetrieveOldRaces(date))

        fun handleQuerySnapshot(snapshot: QuerySnapshot, dispatch: (Action) -> Unit) {
            // Same additions and removals rules as the meetings handler, applied to Race.
            val races = mutableMapOf<Int, Race>()
            val deletedRaces = mutableListOf<Int>()

            for (dc in snapshot.documentChanges) {
                when (dc.type) {
                    DocumentChange.Type.ADDED, DocumentChange.Type.MODIFIED -> {
                        try {
                            val race = dc.document.toObject<Race>(Race::class.java)
                            races[race.id] = race
                        } catch (e: Exception) {
                            Timber.e("Race Parse error: " + e.localizedMessage)
                        }
                    }
                    DocumentChange.Type.REMOVED -> {
                        // Long.toInt keeps only the low 32 bits, so a value above Int range
                        // changes, e.g. 4294967297 becomes 1.
                        val id = (dc.document["id"] as? Long)?.toInt()
                        if (id != null) {
                            deletedRaces.add(id)
                        }
                    }
                }
            }

            val action = MainActions.Races.RequestSuccess()
            action.items = races
            action.deletedItems = deletedRaces
            dispatch(action)
        }

        /**
         * minDate and maxDate pass through unchanged to ListenToRaceCards.
         */
        internal fun listenToRaceCards(minDate: Date, maxDate: Date): Thunk<AppState> {
            return Thunk(ListenToRaceCards(minDate = minDate, maxDate = maxDate))
        }

        internal fun fetchOldRaceCards(
            date: Date,
        ): Thunk<AppState> {
            return Thunk(FetchOldRaceCardsThunk(date))
        }

        internal fun handleRaceCardQuerySnapshot(
            snapshot: QuerySnapshot,
            dispatch: (Action) -> Unit,
        ) {
            // Returns at once; the top-level handler runs later on a Default worker thread, so its
            // dispatch calls happen off the caller's thread and nothing here waits for or cancels
            // that coroutine.
            CoroutineScope(Dispatchers.Default).launch {
                // Fully qualified so it calls the top-level function of the same name instead of
                // this member.
                com.ixvanex.live.redux.thunks.handleRaceCardQuerySnapshot(snapshot, dispatch)
            }
        }

        /**
         * maxDate is null unless the caller passes one.
         */
        fun fetchOperatorBetTypes(date: Date, maxDate: Date? = null): Thunk<AppState> =
            Thunk(FetchOperatorBetTypesThunk(date = date, maxDate = maxDate))
    }

    object RacesReplays {
        fun retrieveAllRaceReplays(raceIds: List<Int>): Thunk<AppState> {
            return Thunk(RetrieveAllRaceReplays(raceIds))
        }

        /**
         * Dispatches nothing; it only adds to the caller-owned map and list, so several snapshots
         * can be merged before one action is built.
         */
        internal fun handleRaceReplayQuerySnapshot(
            snapshot: QuerySnapshot,
            replayMap: MutableMap<Int, RaceVideoReplay>,
            replayToDeleteList: MutableList<Int>,
        ) {
            for (dc in snapshot.documentChanges) {
                when (dc.type) {
                    DocumentChange.Type.ADDED, DocumentChange.Type.MODIFIED -> {
                        try {
                            val replay = dc.document.toObject<RaceVideoReplay>(RaceVideoReplay::class.java)
                            Timber.d("RaceReplay $replay")
                            // Additions are keyed by the replay's raceId field, while removals
                            // below use the document's "id" field read as Long.
                            replayMap[replay.raceId] = replay
                        } catch (e: Exception) {
                            Timber.e("RaceReplay Parse error: " + e.localizedMessage)
                        }
                    }

                    DocumentChange.Type.REMOVED -> {
                        val id = (dc.document["id"] as? Long)?.toInt()
                        if (id != null) {
                            replayToDeleteList.add(id)
                        }
                    }
                }
            }
        }

        fun startListening(): Thunk<AppState> {
            return Thunk(RacesReplaysStartListening())
        }

        fun fetchFor(date: Date): Thunk<AppState> {
            return Thunk(RacesReplaysFetchFor(date))
        }

        /**
         * Keys come from the document id parsed as Int for both additions and removals, e.g. "123"
         * gives 123 and a non-numeric id such as "abc" is skipped.
         */
        fun handleQuerySnapshot(snapshot: QuerySnapshot, dispatch: (Action) -> Unit) {
            val replays = mutableMapOf<Int, RaceVideoReplay>()
            val deletedReplays = mutableListOf<Int>()

            for (dc in snapshot.documentChanges) {
                when (dc.type) {
                    DocumentChange.Type.ADDED, DocumentChange.Type.MODIFIED -> {
                        try {
                            val replay = dc.document.toObject<RaceVideoReplay>(RaceVideoReplay::class.java)
                            // Parsed after toObject, so a replay with a non-numeric document id is
                            // converted and then dropped.
                            val id = dc.document.id.toIntOrNull()
                            if (id != null) {
                                replays[id] = replay
                            }
                        } catch (e: Exception) {
                            Timber.e("RaceVideoReplay Parse error: " + e.localizedMessage)
                        }
                    }
                    DocumentChange.Type.REMOVED -> {
                        val id = dc.document.id.toIntOrNull()
                        if (id != null) {
                            deletedReplays.add(id)
                        }
                    }
                }
            }

            // Dispatched once per snapshot, with empty collections when no id parsed.
            val action = MainActions.RacesReplays.RequestSuccess()
            action.items = replays
            action.deletedItems = deletedReplays
            dispatch(action)
        }
    }

    object RunnerOdds {
        fun retrieveOddsForRace(race: Race): Thunk<AppState> {
            return Thunk(RetrieveOddsForRace(race))
        }
    }

    object Runners {
        fun retrieveRunnersForRace(race: Race): Thunk<AppState> {
            return Thunk(RetrieveRunnersForRace(race))
        }

        /**
         * Listener-callback shape: an error is only logged as a warning and nothing is dispatched;
         * a null snapshot without an error also does nothing.
         */
        internal fun handleNewRunners(snapshot: QuerySnapshot?, error: Exception?, dispatch: (Action) -> Unit ,
                                      retrieveRemaining: Boolean = false) {
            if (error != null) {
                Timber.w("Listener error = ${error.localizedMessage}")
                return
            }

            if (snapshot != null) {
                handleQuerySnapshot(snapshot, dispatch, retrieveRemaining )
            }
        }

        /**
         * Same parsing as the jockey handler, but it dispatches MainActions.Runners.RequestSuccess
         * and chains the history fetch only when retrieveRemaining is true.
         */
        private fun handleQuerySnapshot(snapshot: QuerySnapshot, dispatch: (Action) -> Unit ,
                                        retrieveRemaining: Boolean) {
            val runners = mutableMapOf<String, Runner>()
            val deletedRunners = mutableListOf<String>()

            for (dc in snapshot.documentChanges) {
                when (dc.type) {
                    DocumentChange.Type.ADDED, DocumentChange.Type.MODIFIED -> {
                        try {
                            // Use the safe extension function
                            val runner = dc.document.toObjectSafe()
                            if (runner != null) {
                                runners[runner.id] = runner
                            } else {
                                // Handle the case where the document doesn't exist or has invalid data
                                println("Document does not exist or has invalid data.")
                            }
                        } catch (e: Exception) {
                            Timber.e("Runner Parse error: " + e.localizedMessage)
                        }
                    }
                    DocumentChange.Type.REMOVED -> {
                        val id = dc.document["id"] as? String
                        if (id != null) {
                            deletedRunners.add(id)
                        }
                    }
                }
            }

            val action = MainActions.Runners.RequestSuccess()
            action.items = runners
            action.deletedItems = deletedRunners
            dispatch(action)

            if (retrieveRemaining) {
                // Same gathering as the jockey handler: null ids are skipped and duplicates kept.
                val races = runners.values.mapNotNull { it.raceId }
                val meets = runners.values.mapNotNull { it.meetingId }

                dispatch(retrieveRemainingHistory(races, meets))
            }
        }

        fun retrieveHorsePerfs(horseId: Int): Thunk<AppState> =
            Thunk(RetrieveHorsePerfs(horseId))

        private fun retrieveRemainingHistory(racesIds: List<Int>, meetingsIds: List<Int>): Thunk<AppState> {
            // Resolved when the thunk is built, not when it runs, and handed to
            // RetrieveRemainingHistory.
            val db = com.google.firebase.ktx.Firebase.firestore(com.google.firebase.ktx.Firebase.app("dataDB"))
            return Thunk(
                RetrieveRemainingHistory(
                    racesIds = racesIds,
                    meetingsIds = meetingsIds,
                    db = db
                )
            )
        }
    }

    object Tips {
        fun retrieveTipForRace(raceId: Int): Thunk<AppState> =
            Thunk(RetrieveTipForRace(raceId))

        /**
         * Every change is filed under the raceId argument, not under anything in the document, so
         * with several ADDED documents the last one parsed wins.
         */
        internal fun handleQuerySnapshot(
            snapshot: QuerySnapshot,
            dispatch: (Action) -> Unit,
            raceId: Int,
        ) {
            val races = mutableMapOf<Int, Tip>()
            val deletedTips = mutableListOf<Int>()

            for (dc in snapshot.documentChanges) {
                when (dc.type) {
                    DocumentChange.Type.ADDED, DocumentChange.Type.MODIFIED -> {
                        try {
                            val tip = dc.document.toObject(Tip::class.java)
                            races[raceId] = tip
                        } catch (e: Exception) {
                            Timber.e("Race Parse error: " + e.localizedMessage)
                        }
                    }
                    DocumentChange.Type.REMOVED -> {
                        // Each removed document adds raceId again, so the list can repeat it; a
                        // snapshot with a MODIFIED and a REMOVED change for race 5 yields items
                        // {5: tip} and deletedItems [5].
                        deletedTips.add(raceId)
                    }
                }
            }

            // Always dispatched once per snapshot, even when neither collection changed.
            val action = MainActions.Tips.RequestSuccess()
            action.items = races
            action.deletedItems = deletedTips
            dispatch(action)
        }
    }
}
