/*
 * Builds a PTUser from a Firestore user document and the Firebase user, copying opt-ins and
 * deactivation flags.
 */
package com.ixvanex.live.models.user

import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentSnapshot

object PTUserFactory {

    fun CreatePTUser (snapshot: DocumentSnapshot, user: FirebaseUser): PTUser? {
        // Gives null when the snapshot cannot be mapped to UserToCreate.
        return when (val userToCreate = snapshot.toObject(UserToCreate::class.java)) {
            null -> null
            else -> {
                val user = PTUser(user = user, preferences = userToCreate.optins.toMutableMap(), isDeactivatedOn = userToCreate.deactivatedOn?.toMutableMap() ?: mutableMapOf())

                // add favorites
                userToCreate.favoritesHorses.forEach {
                    // A later favorite with the same horseId replaces an earlier one.
                    user.favorites[it.horseId] = it
                }

                // add notes
                userToCreate.notes.forEach {
                    // Notes are re-keyed by each note's horseId, not by their original map key.
                    user.notes[it.value.horseId] =  it.value
                }

                user
            }
        }
    }
}
