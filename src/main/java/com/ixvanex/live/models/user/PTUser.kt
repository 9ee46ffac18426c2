/*
 * Signed-in Firebase user with opt-in preferences, deactivation flags, favorite horses and notes,
 * the last two keyed by horse id.
 */
package com.ixvanex.live.models.user

import com.google.firebase.auth.FirebaseUser

data class PTUser(var user: FirebaseUser, var preferences: MutableMap<String, Optin>, var favorites: MutableMap<Int, FavoriteHorse> = mutableMapOf(), var notes: MutableMap<Int, UserNote?> = mutableMapOf(), var isDeactivatedOn: MutableMap<String, Boolean> = mutableMapOf()) {

    /**
     * A null id gives false; a key mapped to a null note still counts as a note.
     */
    fun hasNoteOnHorse(horseId: Int?) : Boolean {
        return when (horseId) {
            null -> false
            else -> notes.containsKey(horseId)
        }
    }

    // collection identifier
    companion object {
        const val collectionIdentifier: String = "users"
    }
}
