/*
 * Names the opt-in categories; each description string matches its constant name exactly.
 */
package com.ixvanex.live.models.user

enum class OptinKeys(val description: String) {
    cguAndConfidentiality("cguAndConfidentiality"),
    communicationsByMail ("communicationsByMail"),
    favoriteHorsesPushNotifs("favoriteHorsesPushNotifs")
}
