/*
 * Checks that the listener reducer keeps the races replays listener and the single race replay
 * listener apart, so removing one calls remove on that registration only. Each registration is a
 * lambda that records its name when removed.
 */
package com.ixvanex.live.redux.reducers

import com.google.firebase.firestore.ListenerRegistration
import com.ixvanex.live.redux.actions.ListenerActions
import org.junit.Assert.assertEquals
import org.junit.Test

class ListenerReducerTest {

    @Test
    fun aRaceReplayListenerAndTheRacesReplaysListenerAreEachRemovedOnTheirOwn() {
        val removed = mutableListOf<String>()
        // The reducer starts from a null state and returns the state that the next call takes.
        var state = listenerReducer(ListenerActions.RacesReplays.AddListener(ListenerRegistration { removed += "races" }), null)
        state = listenerReducer(ListenerActions.RacesReplay.AddListener(ListenerRegistration { removed += "race" }), state)
        state = listenerReducer(ListenerActions.RacesReplays.RemoveListener(), state)
        assertEquals(listOf("races"), removed)
        listenerReducer(ListenerActions.RacesReplay.RemoveListener(), state)
        assertEquals(listOf("races", "race"), removed)
    }
}
