package com.ixvanex.live

import com.ixvanex.live.redux.reducers.appReducer
import com.ixvanex.live.redux.states.AppState
import com.rekotlin.core.Store
import com.rekotlin.thunk.createThunksMiddleware

/**
 * Thunk middleware lets actions be dispatched as functions that receive the store.
 */
val thunksMiddleware = createThunksMiddleware<AppState>()
/**
 * Single app-wide store, starting from a default AppState.
 */
val store = Store(
    reducer = ::appReducer,
    state = AppState(),
    middleware = listOf(thunksMiddleware))
