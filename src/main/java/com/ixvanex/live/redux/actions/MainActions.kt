/*
 * Declares the main data-loading actions for meetings, races, race cards, runners, tips, horses,
 * replays, dividends, Soldalor races and runner odds. Most groups pair a start action, a
 * SuccessRequest subclass parameterised by a first type argument and the model, and an
 * ErrorRequest subclass. Interviews carries its results and failure directly in plain actions
 * instead. Two standalone actions carry a horse id and a forced flag.
 */
package com.ixvanex.live.redux.actions

import com.ixvanex.live.models.SoldalorDividends
import com.ixvanex.live.models.SoldalorRace
import com.ixvanex.live.models.Horse
import com.ixvanex.live.models.Interview
import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.RaceCard
import com.ixvanex.live.models.RaceVideoReplay
import com.ixvanex.live.models.Runner
import com.ixvanex.live.models.RunnersOdds
import com.ixvanex.live.models.Tip
import com.rekotlin.core.Action
import com.rekotlin.thunk.DatedRequest
import com.rekotlin.thunk.ErrorRequest
import com.rekotlin.thunk.SuccessRequest

object MainActions {

    object Meetings {

        class RequestsStart : Action

        /**
         * SuccessRequest type arguments vary by group: String for Runners and RaceDividends, Long
         * for SoldalorRaces, Int elsewhere.
         */
        class RequestSuccess : SuccessRequest<Int, Meeting>()

        class RequestsError : ErrorRequest()
    }

    object Races {

        class RequestsStart : Action

        class RequestSuccess : SuccessRequest<Int, Race>()

        class RequestsError : ErrorRequest()
    }

    /**
     * Unlike the other groups here, this one does not use the thunk request base classes: success
     * holds the List of Interview itself and failure holds the Exception.
     */
    object Interviews {

        class RequestStart : Action

        class RequestSucceed(val items: List<Interview>) : Action

        class RequestCompleteWithError(val error: Exception) : Action
    }

    object RaceCards {
        class RequestsStart : Action

        class RequestSuccess : SuccessRequest<Int, RaceCard>()

        class RequestsError : ErrorRequest()
    }

    object Runners {

        /**
         * This is the only start action in this object built on DatedRequest rather than on plain
         * Action.
         */
        class RequestsStart : DatedRequest()

        class RequestSuccess : SuccessRequest<String, Runner>()

        class RequestsError : ErrorRequest()
    }

    object Tips {

        class RequestsStart : Action

        class RequestSuccess : SuccessRequest<Int, Tip>()

        class RequestsError : ErrorRequest()
    }

    object Horses {

        class RequestsStart : Action

        class RequestSuccess : SuccessRequest<Int, Horse>()

        class RequestsError : ErrorRequest()
    }

    object RacesReplays {

        class RequestsStart : Action

        class RequestSuccess : SuccessRequest<Int, RaceVideoReplay>()

        class RequestsError : ErrorRequest()
    }

    object RaceDividends {

        class RequestsStart : Action

        class RequestSuccess : SuccessRequest<String, SoldalorDividends>()

        class RequestsError : ErrorRequest()
    }


    object SoldalorRaces {

        class RequestsStart : Action

        class RequestSuccess : SuccessRequest<Long, SoldalorRace>()

        class RequestsError : ErrorRequest()
    }

    object RunnerOdds {

        class RequestsStart : Action

        class RequestSuccess : SuccessRequest<Int, RunnersOdds>()

        class RequestsError : ErrorRequest()
    }

    /**
     * Carries just the Int id of a horse, not any performance data.
     */
    class AddRetrievedHorsePerfs(val horseId: Int) : Action

    class CheckIsForced(val isForced: Boolean) : Action
}
