/*
 * Declares paired actions that hand a Firestore ListenerRegistration over or ask for one to be
 * removed, one pair per data stream: races, replays, runners, race card, dividends, user and
 * meetings. RemoveListener carries no registration, so it cannot pick out one listener among
 * several in its group.
 */
package com.ixvanex.live.redux.actions

import com.google.firebase.firestore.ListenerRegistration
import com.rekotlin.core.Action

object ListenerActions {

    object Races {

        class AddListener(val listener: ListenerRegistration) : Action

        class RemoveListener : Action
    }

    object RacesReplays {

        class AddListener(val listener: ListenerRegistration) : Action

        class RemoveListener : Action
    }

    object Runners {

        class AddListener(val listener: ListenerRegistration) : Action

        class RemoveListener : Action
    }

    object RaceCard {

        class AddListener(val listener: ListenerRegistration) : Action

        class RemoveListener : Action
    }

    object RaceDividends {

        class AddListener(val listener: ListenerRegistration) : Action

        class RemoveListener : Action
    }

    object User {

        class AddListener(val listener: ListenerRegistration) : Action

        class RemoveListener : Action
    }

    object Meetings {

        class AddListener(val listener: ListenerRegistration) : Action

        class RemoveListener : Action
    }

    /**
     * Separate from RacesReplays above: its actions are different classes, so code matching one
     * group's AddListener or RemoveListener never matches the other's.
     */
    object RacesReplay {

        class AddListener(val listener: ListenerRegistration) : Action

        class RemoveListener : Action
    }
}
