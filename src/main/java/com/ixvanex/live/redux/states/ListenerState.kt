/*
 * Keeps Firestore ListenerRegistration handles in a rekotlin StateType, one nullable slot for each
 * feed, such as meetings, races, runners and the user.
 */
package com.ixvanex.live.redux.states

import com.google.firebase.firestore.ListenerRegistration
import com.rekotlin.core.StateType

/**
 * Every slot defaults to null, which means no registration is held; a stored handle is what a
 * later Firestore remove() call needs.
 */
data class ListenerState(
  var meetingsListener: ListenerRegistration? = null,
  var racesListener: ListenerRegistration? = null,
  var racesReplaysListener: ListenerRegistration? = null,
  var raceCardListener: ListenerRegistration? = null,
  var runnersListener: ListenerRegistration? = null,
  var raceDividendsListener: ListenerRegistration? = null,
  var userListener: ListenerRegistration? = null,
  var racesVideoReplaysListener: ListenerRegistration? = null

) : StateType
