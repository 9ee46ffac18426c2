/*
 * Declares the app's dependency graph for Koin as three modules: view models, repositories and a
 * few helpers. Nothing is built here. Koin creates each object when a consumer first asks for its
 * type. Each entry then either keeps that one instance for the container's life (single) or makes
 * a new one on each request (factory). Singletons let screens share state, because every view
 * model that injects the same repository or holder receives the same object.
 */
package com.ixvanex.live

import com.ixvanex.live.features.daytab.DateHolder
import com.ixvanex.live.features.dividendarrival.view.dividend.sort.DividendSortFactory
import com.ixvanex.live.features.filter.FilterManager
import com.ixvanex.live.features.journal.newspaper.newspaper.NewspaperRepository
import com.ixvanex.live.features.journal.newspaper.subnewspaperDetail.SubDetailRepository
import com.ixvanex.live.features.search.SearchRepository
import com.ixvanex.live.features.search.horsesearch.HorseSearchRepository
import com.ixvanex.live.features.search.horsesearch.RaceSearchRepository
import com.ixvanex.live.features.search.personsearch.PersonSearchRepository
import com.ixvanex.live.repositories.dividends.DefaultDividendRepository
import com.ixvanex.live.repositories.dividends.DividendRepository
import com.ixvanex.live.repositories.filters.DefaultFilterRepository
import com.ixvanex.live.repositories.filters.FilterRepository
import com.ixvanex.live.repositories.horses.HorseRepository
import com.ixvanex.live.repositories.interviews.DefaultInterviewRepository
import com.ixvanex.live.repositories.interviews.InterviewRepository
import com.ixvanex.live.repositories.races.RaceRepository
import com.ixvanex.live.repositories.runners.DefaultRunnerRepository
import com.ixvanex.live.repositories.runners.RunnerRepository
import com.ixvanex.live.repositories.runners.RunnersOddsRepository
import com.ixvanex.live.repositories.users.UserRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * ViewModels
 */
val viewModelModule: Module = module {
    // Each definition goes to Koin's viewModel DSL, which creates the instance through Android's
    // ViewModel store. One owner therefore keeps the same view model across configuration changes
    // instead of getting a fresh one per injection.
    viewModel(definition = AccountViewModelDefinition)
    viewModel(definition = DividendArrivalViewModelDefinition)
    viewModel(definition = FavoritesViewModelDefinition)
    viewModel(definition = FilterViewModelDefinition)
    viewModel(definition = FilterViewModel2Definition)
    viewModel(definition = HorseSearchViewModelDefinition)
    viewModel(definition = MainViewModelDefinition)
    viewModel(definition = MeetingListViewModelDefinition)
    viewModel(definition = NewspaperViewModelDefinition)
    viewModel(definition = NoteViewModelDefinition)
    viewModel(definition = PerfViewModelDefinition)
    viewModel(definition = PersonSearchViewModelDefinition)
    viewModel(definition = QuinteViewModelDefinition)
    viewModel(definition = RaceInfoViewModelDefinition)
    viewModel(definition = RaceListViewModelDefinition)
    viewModel(definition = RaceSearchViewModelDefinition)
    viewModel(definition = RunnersListViewModelDefinition)
    viewModel(definition = SearchViewModelDefinition)
    viewModel(definition = SubDetailViewModelDefinition)
    viewModel(definition = TipViewModelDefinition)
    viewModel(definition = UserNoteViewModelDefinition)
}

/**
 * Repositories
 */
val repositoryModule: Module = module {
    // The type argument registers the implementation under the interface only, so consumers must
    // request DividendRepository rather than DefaultDividendRepository. The next three lines
    // follow the same rule.
    single<DividendRepository> { DefaultDividendRepository() }
    single<InterviewRepository> { DefaultInterviewRepository() }
    single<FilterRepository> { DefaultFilterRepository() }
    single<RunnerRepository> { DefaultRunnerRepository() }
    // These are registered under their own classes, with one shared instance each.
    single { RunnersOddsRepository() }
    single { UserRepository() }
    single { HorseRepository() }
    single { RaceRepository() }
    single { NewspaperRepository() }
    single { SubDetailRepository() }
    // Each search page's view model gets its own repository, so a page lists only its query's
    // results.
    factory { RaceSearchRepository() }
    factory { HorseSearchRepository() }
    factory { PersonSearchRepository() }
    // Unlike the three search repositories above, this one is a singleton, so all its consumers
    // share it.
    single { SearchRepository() }
}

val otherModule: Module = module {
    // Every injection gets a new DividendSortFactory, so its users share nothing through it.
    factory { DividendSortFactory() }
    // Every consumer sees the same DateHolder and FilterManager, so a change made through one is
    // visible to all.
    single { DateHolder() }
    single { FilterManager() }
}
