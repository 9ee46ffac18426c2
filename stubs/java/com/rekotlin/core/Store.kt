// Stand-in for the com.rekotlin.core redux store, which no registry serves under this name: a small
// working store (reducer, middleware chain, subscriptions with select) with only the members the app calls.
package com.rekotlin.core

/** Marker for everything that can be dispatched to the store. */
interface Action

/** Marker for state classes. */
interface StateType

typealias DispatchFunction = (Action) -> Unit

typealias Reducer<S> = (Action, S?) -> S

/** Gets the store's dispatch and state, returns a function that wraps the next dispatch. */
typealias Middleware<S> = (DispatchFunction, () -> S?) -> (DispatchFunction) -> DispatchFunction

interface StoreSubscriber<S> {
    fun newState(state: S)
}

/** A view of the store's state, narrowed by select. */
class Subscription<T> internal constructor(internal val read: (Any?) -> T) {
    fun <R> select(selector: (T) -> R): Subscription<R> = Subscription { selector(read(it)) }
}

class Store<S>(
    private val reducer: Reducer<S>,
    state: S?,
    middleware: List<Middleware<S>> = emptyList()
) {
    private val lock = Any()
    private val subscriptions = mutableListOf<Pair<StoreSubscriber<*>, Subscription<*>>>()

    var state: S = state ?: reducer(Init, null)
        private set

    private val dispatchFunction: DispatchFunction = middleware.foldRight(::reduce as DispatchFunction) { m, next ->
        m({ dispatch(it) }, { this.state })(next)
    }

    fun dispatch(action: Action) = dispatchFunction(action)

    private fun reduce(action: Action) {
        val newState = synchronized(lock) {
            state = reducer(action, state)
            state
        }
        for ((subscriber, subscription) in synchronized(lock) { subscriptions.toList() }) {
            notify(subscriber, subscription, newState)
        }
    }

    /** The subscriber gets the selected state now and after every dispatch. */
    fun <T> subscribe(subscriber: StoreSubscriber<T>, transform: ((Subscription<S>) -> Subscription<T>)? = null) {
        @Suppress("UNCHECKED_CAST")
        val root = Subscription { it as S }
        val subscription = transform?.invoke(root) ?: root
        synchronized(lock) {
            subscriptions.removeAll { it.first === subscriber }
            subscriptions.add(subscriber to subscription)
        }
        notify(subscriber, subscription, state)
    }

    fun unsubscribe(subscriber: StoreSubscriber<*>) {
        synchronized(lock) { subscriptions.removeAll { it.first === subscriber } }
    }

    private fun notify(subscriber: StoreSubscriber<*>, subscription: Subscription<*>, state: S) {
        // A subscriber that unsubscribed while others were notified gets nothing more.
        if (synchronized(lock) { subscriptions.none { it.first === subscriber } }) return
        @Suppress("UNCHECKED_CAST")
        (subscriber as StoreSubscriber<Any?>).newState(subscription.read(state))
    }

    private object Init : Action
}
