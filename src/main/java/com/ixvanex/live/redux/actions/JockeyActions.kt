/*
 * Declares the jockey actions. One start, success and error set covers StatsPersons, and another
 * covers Person data. The PersonHistory group tags its start and success actions with a role
 * string and records the last retrieved Firestore DocumentSnapshot per id and role.
 */
package com.ixvanex.live.redux.actions

import com.google.firebase.firestore.DocumentSnapshot
import com.ixvanex.live.models.Runner
import com.ixvanex.live.models.StatsPersons
import com.ixvanex.live.models.user.Person
import com.rekotlin.core.Action
import com.rekotlin.thunk.DatedRequest
import com.rekotlin.thunk.ErrorRequest
import com.rekotlin.thunk.SuccessRequest

object JockeyActions {

    class RequestStart : Action

    class RequestSuccess(val jockeyStatsPersons: StatsPersons) : Action

    /**
     * error is a nullable var with a null default, so it may be left empty or set after
     * construction.
     */
    class RequestError(var error: String? = null) : Action

    class RequestPersonsStart : Action

    class RequestPersonsSuccess(val jockeyPersons: Person) : Action

    class RequestPersonsError(var error: String? = null) : Action

    object PersonHistory {

        class RequestsStart(val role: String) : DatedRequest()

        class RequestSuccess(val role: String) : SuccessRequest<String, Runner>()

        class RequestsError : ErrorRequest()

        class SetLastRetrievedSnapshot(
            val id: Int,
            val snapshot: DocumentSnapshot,
            val role: String
        ) : Action
    }

    class ResetJockeyStatsAction : Action
}
