/*
 * Builds a race card success action from cards keyed by Int and a list of Int keys to delete, then
 * dispatches it.
 */
package com.ixvanex.live.redux.thunks

import com.ixvanex.live.models.RaceCard
import com.ixvanex.live.redux.actions.MainActions
import com.rekotlin.core.Action

internal fun dispatchRaceCardSuccess(
    dispatch: (Action) -> Unit,
    cardMap: MutableMap<Int, RaceCard>,
    cardsToDeleteList: List<Int>
) {
    val actionSuccess = MainActions.RaceCards.RequestSuccess()
    actionSuccess.items = cardMap
    actionSuccess.deletedItems = cardsToDeleteList
    dispatch(actionSuccess)
}
