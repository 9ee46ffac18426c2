package com.ixvanex.live.repositories.dividends

import com.google.firebase.firestore.ListenerRegistration
import com.ixvanex.live.models.SoldalorDividends

/**
 * Each subscribe call returns its own registration. Pass it to unsubscribeToRaceDividends,
 * otherwise updates for that race keep arriving.
 */
interface DividendRepository {
    /**
     * Subscribe to live updates for a specific race's dividends.
     * Returns a ListenerRegistration, which must be removed
     * to stop receiving updates.
     */
    fun subscribeToRaceDividends(raceId: Int, listener: (SoldalorDividends) -> Unit): ListenerRegistration

    /**
     * Unsubscribe a previously registered listener.
     */
    fun unsubscribeToRaceDividends(registration: ListenerRegistration)
}
