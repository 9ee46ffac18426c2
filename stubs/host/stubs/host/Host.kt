// Part of the Robolectric host: starts the app from its manifest's launcher with the local server
// running, and hands each started activity on as a device does (the one below stops; a finished
// one returns to the one below it). Used by the start (StartApp) and by the tests.
package stubs.host

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import stubs.server.LocalServer

object Host {
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val opened = ArrayList<ActivityController<out Activity>>()

    /** Runs the app until nothing new starts; [onScreen] sees each screen reached. Gives the top one. */
    fun launch(onScreen: (Activity) -> Unit = {}): Activity {
        LocalServer.start()
        val app = RuntimeEnvironment.getApplication()
        close()
        return follow(app.packageManager.getLaunchIntentForPackage(app.packageName), onScreen)
    }

    /** Closes the screens of an earlier launch (or test), as when the user left the app, so they no longer hear the app's global store. */
    fun close() {
        (opened.asReversed() + stack.asReversed()).forEach { runCatching { it.close() } }
        stack.clear()
        opened.clear()
    }

    /** Brings up [intent]'s screen over the others, which stay as they are; [close] closes it. */
    fun open(intent: Intent): Activity = build(intent).also { opened += it }.get()

    /** Rebuilds the top screen from its saved state, as the system does after a rotation. Gives the new one. */
    fun recreate(): Activity = stack.last().recreate().get().also { settle() }

    /** [intent]'s screen, created, started and resumed. */
    private fun build(intent: Intent): ActivityController<out Activity> {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** After a tap: starts what the app started, or returns from a finished screen. Gives the top one. */
    fun follow(onScreen: (Activity) -> Unit = {}): Activity =
        follow(next(), onScreen)

    /** The next screen of the app that was started; system screens (the permission dialog) are passed by. */
    private fun next(): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent = app.nextStartedActivity
        while (intent != null && intent.component == null) intent = app.nextStartedActivity
        return intent
    }

    private fun follow(first: Intent?, onScreen: (Activity) -> Unit): Activity {
        var intent = first
        if (intent == null && !stack.last().get().isFinishing) return stack.last().get()
        repeat(12) {
            if (intent != null) {
                stack.lastOrNull()?.takeUnless { it.get().isFinishing }?.pause()?.stop()
                stack += build(intent!!)
            } else {
                stack.removeAt(stack.lastIndex).pause().stop().destroy()
                stack.removeAll { it.get().isFinishing }
                check(stack.isNotEmpty()) { "the app closed" }
                stack.last().restart().resume()
            }
            settle()
            onScreen(stack.last().get())
            intent = next()
            if (intent == null && !stack.last().get().isFinishing) return stack.last().get()
        }
        return stack.last().get()
    }

    /** Lets the main looper (its clock going on) and the app's background work run for a while. */
    fun settle(millis: Long = 2000) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** Lets the app run as [settle] does until [done] holds, for at most [millis]; a slower machine waits longer. */
    fun settleUntil(millis: Long = 20000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) settle(20)
    }

    /** The shown text view under [view] that reads [text], if any. */
    fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The texts a person sees under [view]. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
