/*
 * Declares the profile actions: logout, registering a PTUser, favorites, notes, opt-in errors
 * keyed by a string, and a start and end pair around a request whose end may carry a
 * LoginRegistrationRequestError.
 */
package com.ixvanex.live.redux.actions

import com.ixvanex.live.models.Horse
import com.ixvanex.live.models.user.FavoriteHorse
import com.ixvanex.live.models.user.PTUser
import com.ixvanex.live.models.user.UserNote
import com.ixvanex.live.utils.LoginRegistrationRequestError
import com.rekotlin.core.Action

object ProfileActions {

    class Logout : Action

    class RegisterUser(val user: PTUser) : Action

    object Favorite {

        class Add(val horse: FavoriteHorse) : Action

        /**
         * Removal takes only the Int horse id, while Add takes a whole FavoriteHorse.
         */
        class Remove(val horseId: Int) : Action

        class Error(val errorDescription: String) : Action
    }

    object Note {

        class CreateOrUpdateNote(val note: UserNote) : Action

        class UpdateNotesData(val horses: List<Horse>) : Action

        class DeleteNote(val horseId: Int) : Action
    }

    object Optins {
        class AddOptinsError(val key: String, val error: String) : Action

        class EmptyOptinsErrors : Action
    }

    class RequestStart : Action

    /**
     * The error defaults to null, so RequestEnd() with no argument ends the request without a
     * LoginRegistrationRequestError.
     */
    class RequestEnd(val error: LoginRegistrationRequestError? = null) : Action
}
