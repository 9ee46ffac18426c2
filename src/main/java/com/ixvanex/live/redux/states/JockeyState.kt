/*
 * Holds jockey and trainer data as a rekotlin StateType: two loading flags, an error message,
 * stats, a person, string-keyed runner histories in DictState, and Firestore DocumentSnapshots
 * mapped by integer key.
 */
package com.ixvanex.live.redux.states

import com.google.firebase.firestore.DocumentSnapshot
import com.ixvanex.live.models.Runner
import com.ixvanex.live.models.StatsPersons
import com.ixvanex.live.models.user.Person
import com.rekotlin.core.StateType
import com.rekotlin.thunk.DictState

/**
 * Every field is a mutable var with a default, so a new instance starts not loading, with no error
 * and with empty collections.
 */
data class JockeyState(
  var isLoading: Boolean = false,
  var statsIsLoading: Boolean = false,
  var error: String? = null,
  var jockeyStats: StatsPersons? = null,
  var jockeyPerson: Person? = null,
  var jockeyHistory: DictState<String, Runner> = DictState(),
  var trainerHistory: DictState<String, Runner> = DictState(),
  var lastJockeyRetrievedSnapshot: HashMap<Int,DocumentSnapshot> = HashMap(),
  var lastTrainerRetrievedSnapshot: HashMap<Int,DocumentSnapshot> = HashMap()
) : StateType
