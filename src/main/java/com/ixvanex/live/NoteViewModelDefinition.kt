/*
 * Koin definition that builds a NoteViewModel without resolving anything from the scope.
 */
package com.ixvanex.live

import com.ixvanex.live.features.note.NoteViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val NoteViewModelDefinition: Scope.(ParametersHolder) -> NoteViewModel = {
    NoteViewModel()
}
