/*
 * Holds a new user's email, optins, favorite horses, notes and deactivation flags for Firestore,
 * which reads and writes deactivatedOn under the key isDeactivatedOn.
 */
package com.ixvanex.live.models.user

import com.google.firebase.firestore.PropertyName

data class UserToCreate(
    var email: String = "",
    var optins: Map<String, Optin> = emptyMap(),
    var favoritesHorses: List<FavoriteHorse> = emptyList(),
    var notes: Map<String, UserNote> = emptyMap(),
    @field:PropertyName("isDeactivatedOn")
    @JvmField
    var deactivatedOn: Map<String, Boolean>? = null,
) {
    /**
     * Throws NullPointerException if either looked-up optin key is absent; cgus and politique both
     * take the cguAndConfidentiality entry.
     */
    fun toOptinsDict(): HashMap<String, HashMap<String, Any>> {
        return hashMapOf(
            "cgus" to optins[OptinKeys.cguAndConfidentiality.description]!!.toDict(),
            "politique" to optins[OptinKeys.cguAndConfidentiality.description]!!.toDict(),
            "communicationsByMail" to optins[OptinKeys.communicationsByMail.description]!!.toDict(),
        )
    }
}
