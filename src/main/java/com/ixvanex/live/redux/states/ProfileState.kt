/*
 * Holds profile state: loading flag, login or registration error, current user, favorite error
 * text and opt-in errors keyed by string.
 */
package com.ixvanex.live.redux.states

import com.ixvanex.live.models.user.FavoriteHorse
import com.ixvanex.live.models.user.PTUser
import com.ixvanex.live.utils.LoginRegistrationRequestError
import com.rekotlin.core.StateType

data class ProfileState(
    var isLoading: Boolean = false,
    var error: LoginRegistrationRequestError? = null,
    var user: PTUser? = null,
    var favError: String? = null,
    var optinsError: MutableMap<String, String?> = mutableMapOf()
): StateType {

    fun findFavoriteWithId (horseId: Int): FavoriteHorse? {
        // Yields null if user is null, favorites is null, or horseId is absent.
        return this.user?.favorites?.get(horseId)
    }

}
