/*
 * Lists the four user milestones an Adjust tracker must report, none taking parameters.
 */
package com.ixvanex.live.tracking

interface EventTrackerForAdjust {
    fun firstPageLoaded()
    fun bonusAdsTapped()
    fun signupUser()
    fun subscriptionStarted()
}
