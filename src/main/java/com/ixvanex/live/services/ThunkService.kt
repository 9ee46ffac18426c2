/*
 * Batches id lists into Firestore whereIn queries and wraps each query in a Task that yields a
 * RetrievedElement tagged with its model kind. Small predicates read AppState to decide whether a
 * fetch or listener should start: no listener stored yet, race not already in the filter history,
 * or too few replays for a date. Callers check a predicate first, then create the tasks and
 * combine their results. The object holds no state of its own and reads AppState without changing
 * it.
 */
package com.ixvanex.live.services

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.CollectionReference
import com.ixvanex.live.models.Model
import com.ixvanex.live.models.RetrievedElement
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.utils.format
import java.util.Date

object ThunkService {

    /**
     * Caps the number of values in each whereIn query, so 23 ids give batches of 10, 10 and 3, and
     * so three tasks.
     */
    const val batchSize = 10

    object Races {

        /**
         * True only while no races listener is stored, so a second listener is not attached.
         */
        fun executeRetrieveRaces(state: AppState): Boolean {
            return state.listenerState.racesListener == null
        }

        /**
         * Returns one task per batch of up to batchSize ids. Each task completes with the whole
         * query snapshot tagged as RACE. An empty id list returns an empty list.
         */
        fun createRacesTasks(ref: CollectionReference, racesIds: List<Int>): List<Task<RetrievedElement>> {
            val tasks = mutableListOf<Task<RetrievedElement>>()
            // A mutable copy is consumed batch by batch, so the caller's list is left untouched.
            val racesIdsWorkingCopy = racesIds.toMutableList()

            do{
                val racesIdsBatched = racesIdsWorkingCopy.take(batchSize)

                // Every occurrence of a taken value is removed, so a duplicated id is queried only
                // once, in its first batch.
                racesIdsWorkingCopy.removeAll(racesIdsBatched.toSet()) // must remove elements from the "big" copy to avoid infinite loop

                val completionSource = TaskCompletionSource<RetrievedElement>()

                if (racesIdsBatched.isNotEmpty()){
                    // Each query's completion is relayed into its own TaskCompletionSource, giving
                    // callers a Task of RetrievedElement instead of a raw snapshot task.
                    ref.whereIn("id", racesIdsBatched).get()
                        .addOnCompleteListener { task ->
                            val exception = task.exception
                            if (exception != null) {
                                completionSource.setException(exception)
                            } else {
                                task.result?.let {
                                    val retrievedElement = RetrievedElement(Model.RACE, it)
                                    completionSource.setResult(retrievedElement)
                                }
                            }
                        }
                    tasks.add(completionSource.task)
                }
            }
            // The do-while runs at least once, which is why the empty-batch check above is needed
            // for an empty input list.
            while (racesIdsWorkingCopy.isNotEmpty())

            return tasks
        }


    }

    object Meetings {

        fun executeRetrieveMeetings(state: AppState): Boolean {
            return state.listenerState.meetingsListener == null
        }

        /**
         * Works like createRacesTasks, but tags results as MEETING.
         */
        fun createMeetingsTasks(ref: CollectionReference, meetingsIds: List<Int>): List<Task<RetrievedElement>> {
            val tasks = mutableListOf<Task<RetrievedElement>>()
            val meetingsIdsWorkingCopy = meetingsIds.toMutableList()

            do{
                val meetingsBatched = meetingsIdsWorkingCopy.take(batchSize)

                // Removing by the batch list drops every later duplicate of these ids as well.
                meetingsIdsWorkingCopy.removeAll(meetingsBatched)

                val completionSource = TaskCompletionSource<RetrievedElement>()

                if (meetingsBatched.isNotEmpty()){
                    ref.whereIn("id", meetingsBatched).get()
                        .addOnCompleteListener { task ->
                            val exception = task.exception
                            if (exception != null) {
                                completionSource.setException(exception)
                            } else {
                                task.result?.let {
                                    val retrievedElement = RetrievedElement(Model.MEETING, it)
                                    completionSource.setResult(retrievedElement)
                                }
                            }
                        }
                    tasks.add(completionSource.task)
                }
            }
            while (meetingsIdsWorkingCopy.isNotEmpty())

            return tasks
        }
    }

    object Runners {
        fun executeRetrieveRunners(state: AppState): Boolean {
            return state.listenerState.runnersListener == null
        }
    }

    object Filters {
        /**
         * returns false if the race Id is already contained in the retrieved history
         */
        fun shouldExecuteRequest(state: AppState, raceId: Int): Boolean {
            // A race id found in the retrieved history means it was fetched before, so no new
            // request is made.
            val containsKey = state.filterState.retrievedRaceHistory.contains(raceId)
            return !containsKey
        }
    }

    object RacesReplays {

        fun executeRetrieveRacesReplays(state: AppState): Boolean {
            return state.listenerState.racesReplaysListener == null
        }

        /**
         * The date is formatted the same way as meetingDate, so entries are compared as strings.
         */
        fun shouldFetchRacesReplays(state: AppState, date: Date): Boolean {
            val todayString = format(date)

            val replaysTodayCount = state.mainState.racesReplays.items.values.filter { it.meetingDate == todayString }.count()

            // With two stored replays for the date this is still true; at three or more it turns
            // false.
            return replaysTodayCount < 3
        }

        /**
         * Batches on the raceId field instead of id and tags results as RACES_VIDEO.
         */
        fun createRaceReplayTasks(ref: CollectionReference, raceIds: List<Int>): List<Task<RetrievedElement>> {
            val tasks = mutableListOf<Task<RetrievedElement>>()
            val raceIdsWorkingCopy = raceIds.toMutableList()

            do {
                val raceIdsBatched = raceIdsWorkingCopy.take(batchSize)
                raceIdsWorkingCopy.removeAll(raceIdsBatched)

                if (raceIdsBatched.isNotEmpty()) {
                    // Here the completion source is only created for a non-empty batch.
                    val completionSource = TaskCompletionSource<RetrievedElement>()
                    ref.whereIn("raceId", raceIdsBatched).get()
                        .addOnCompleteListener { task ->
                            val exception = task.exception
                            if (exception != null) {
                                completionSource.setException(exception)
                            } else {
                                task.result?.let {
                                    val retrievedElement = RetrievedElement(Model.RACES_VIDEO, it)
                                    completionSource.setResult(retrievedElement)
                                }
                            }
                        }
                    tasks.add(completionSource.task)
                }
            }
            while (raceIdsWorkingCopy.isNotEmpty())

            return tasks
        }
    }

    object RaceDividends {
        fun executeRetrieveRaceDividends(state: AppState): Boolean {
            return state.listenerState.raceDividendsListener == null
        }
    }

    object RaceCard {
        /**
         * The opposite sense of the other checks: true when a race card listener is already
         * stored.
         */
        fun listenerAlreadyExist(state: AppState): Boolean {
            return state.listenerState.raceCardListener != null
        }
    }
}
