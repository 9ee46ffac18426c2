// Stand-in for the com.rekotlin.thunk helpers, which no registry serves: thunks (functions
// dispatched as actions), their middleware and the request/state holders the app's reducers fill.
package com.rekotlin.thunk

import com.rekotlin.core.Action
import com.rekotlin.core.DispatchFunction
import com.rekotlin.core.Middleware

/** An action that the thunk middleware runs with the store's dispatch and state instead of reducing it. */
interface Thunk<S> : Action, (DispatchFunction, () -> S?) -> Unit

fun <S> Thunk(body: (DispatchFunction, () -> S) -> Unit): Thunk<S> = object : Thunk<S> {
    override fun invoke(dispatch: DispatchFunction, getState: () -> S?) = body(dispatch) { getState()!! }
    override fun toString() = "Thunk($body)"
}

fun <S> createThunksMiddleware(): Middleware<S> = { dispatch, getState ->
    { next ->
        { action ->
            @Suppress("UNCHECKED_CAST")
            if (action is Thunk<*>) (action as Thunk<S>)(dispatch, getState) else next(action)
        }
    }
}

open class SuccessRequest<K, V> : Action {
    var items: MutableMap<K, V> = mutableMapOf()
    var deletedItems: List<K> = emptyList()
}

open class ErrorRequest : Action {
    var error: String? = null
}

open class DatedRequest : Action

class DictState<K, V> {
    var items: MutableMap<K, V> = mutableMapOf()
    var isLoading: Boolean = false
    var error: String? = null
}

class ListState<T> {
    var items: List<T> = emptyList()
    var isLoading: Boolean = false
    /** A message or the exception itself. */
    var error: Any? = null
}

class ObjectState<T>(initialLoading: Boolean = false) {
    var item: T? = null
    var isLoading: Boolean = initialLoading
    var error: String? = null
}
