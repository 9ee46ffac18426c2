/*
 * Koin definition that builds a UserNoteViewModel, resolving its horse repository by type from the
 * scope.
 */
package com.ixvanex.live

import com.ixvanex.live.features.account.note.UserNoteViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val UserNoteViewModelDefinition: Scope.(ParametersHolder) -> UserNoteViewModel = {
    UserNoteViewModel(
        horseRepository = get()
    )
}
