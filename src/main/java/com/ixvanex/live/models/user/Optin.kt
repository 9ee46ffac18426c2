package com.ixvanex.live.models.user

/**
 * For each keys (OptinKeys description), a date of validation or deactivation is needed (if the optin hasn't been validated , this date will contain the date of deactivation)
 * */
data class Optin(var hasConsented: Boolean = false, var consentDate: String = "" ) {
    /**
     * Builds a map keyed by the field names, e.g. {hasConsented=true, consentDate=...}.
     */
    fun toDict(): HashMap<String, Any> {
        val map = HashMap<String,Any>()

        map["hasConsented"] = hasConsented
        map["consentDate"] = consentDate
        return map
    }
}
