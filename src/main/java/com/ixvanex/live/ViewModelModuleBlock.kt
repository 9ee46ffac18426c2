/*
 * Adds view model definitions to a Koin module passed in by the caller, so the object can be
 * applied wherever a `Module` is being built. Each definition is a lambda that Koin runs when that
 * view model is requested. Inside it, every `get()` looks up one constructor argument from the
 * dependency graph, using the type Kotlin infers for that parameter.
 */
package com.ixvanex.live

import com.ixvanex.live.features.account.AccountViewModel
import com.ixvanex.live.features.account.favorites.FavoritesViewModel
import com.ixvanex.live.features.account.note.UserNoteViewModel
import com.ixvanex.live.features.dividendarrival.DividendArrivalViewModel
import com.ixvanex.live.features.filter.FilterViewModel
import com.ixvanex.live.features.filter.FilterViewModel2
import com.ixvanex.live.features.journal.newspaper.newspaper.NewspaperViewModel
import com.ixvanex.live.features.journal.newspaper.subnewspaperDetail.SubDetailViewModel
import com.ixvanex.live.features.lists.meeting.MeetingListViewModel
import com.ixvanex.live.features.lists.race.RaceListViewModel
import com.ixvanex.live.features.lists.runners.RunnersListViewModel
import com.ixvanex.live.features.main.MainViewModel
import com.ixvanex.live.features.note.NoteViewModel
import com.ixvanex.live.features.perf.domain.PerfViewModel
import com.ixvanex.live.features.quinte.QuinteViewModel
import com.ixvanex.live.features.raceinfo.RaceInfoViewModel
import com.ixvanex.live.features.search.SearchViewModel
import com.ixvanex.live.features.search.horsesearch.HorseSearchViewModel
import com.ixvanex.live.features.search.personsearch.PersonSearchViewModel
import com.ixvanex.live.features.search.racesearch.RaceSearchViewModel
import com.ixvanex.live.features.tip.TipViewModel
import org.koin.core.module.Module

// Registers every view model as a Koin factory in the root scope.
internal object ViewModelModuleBlock : Function1<Module, Unit> {
    /**
     * Registers 21 definitions. The lambdas run only when a view model is requested, so a missing
     * dependency surfaces at that request, not when `invoke` runs.
     */
    override fun invoke(module: Module) {
        // `factory` rather than `single` means each request builds a fresh instance, so two
        // screens never share view model state.
        module.factory { QuinteViewModel(get(), get()) }
        module.factory { MainViewModel(get()) }
        module.factory { RaceListViewModel(get(), get(), get()) }
        module.factory { MeetingListViewModel(get(), get(), get()) }
        module.factory { RaceInfoViewModel(get(), get()) }
        // A no-argument constructor like this one resolves nothing from the graph and cannot fail
        // for lack of a dependency.
        module.factory { FilterViewModel() }
        module.factory { RaceSearchViewModel(get()) }
        module.factory { HorseSearchViewModel(get()) }
        module.factory { PersonSearchViewModel(get()) }
        module.factory { SearchViewModel(get()) }
        module.factory { SubDetailViewModel() }
        module.factory { NewspaperViewModel() }
        module.factory { FilterViewModel2(get(), get()) }
        // The number of `get()` calls must match the constructor's eight parameters. Each call
        // resolves by that parameter's type, not by its position among the others.
        module.factory { RunnersListViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
        module.factory { DividendArrivalViewModel(get(), get(), get(), get(), get(), get()) }
        module.factory { TipViewModel(get()) }
        module.factory { AccountViewModel() }
        module.factory { FavoritesViewModel(get()) }
        module.factory { NoteViewModel() }
        module.factory { UserNoteViewModel(get()) }
        module.factory { PerfViewModel(get(), get(), get(), get()) }
    }
}
