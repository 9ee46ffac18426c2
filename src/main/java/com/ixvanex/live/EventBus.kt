/*
 * Process-wide singleton that hands each posted Boolean synchronously, on the caller's thread, to
 * registered listeners in the order they registered.
 */
package com.ixvanex.live

object EventBus {
    private val listeners = mutableListOf<EventListener>()

    interface EventListener {
        fun onEventReceived(event: Boolean)
    }

    fun register(listener: EventListener) {
        listeners.add(listener)
    }

    fun unregister(listener: EventListener) {
        // Removes one registration only, so a listener added twice still receives events.
        listeners.remove(listener)
    }

    fun post(event: Boolean) {
        listeners.forEach { it.onEventReceived(event) }
    }
}
