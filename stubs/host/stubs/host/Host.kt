// Part of the Robolectric host: starts the app from its manifest's launcher with the local server
// running, and hands each started activity on as a device does (the one below stops; a finished
// one returns to the one below it). Used by the start (StartApp) and by the tests.
package stubs.host

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.LocalServer

object Host {
    /** Runs the app until nothing new starts; [onScreen] sees each screen reached. Gives the top one. */
    fun launch(onScreen: (Activity) -> Unit = {}): Activity {
        LocalServer.start()
        val app = RuntimeEnvironment.getApplication()
        val stack = ArrayList<ActivityController<out Activity>>()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        repeat(12) {
            if (intent != null) {
                stack.lastOrNull()?.takeUnless { it.get().isFinishing }?.pause()?.stop()
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent!!.component!!.className) as Class<Activity>
                stack += Robolectric.buildActivity(type, intent).setup()
            } else {
                stack.removeAt(stack.lastIndex).pause().stop().destroy()
                stack.removeAll { it.get().isFinishing }
                check(stack.isNotEmpty()) { "the app closed" }
                stack.last().restart().resume()
            }
            settle()
            onScreen(stack.last().get())
            intent = shadowOf(app).nextStartedActivity
            if (intent == null && !stack.last().get().isFinishing) return stack.last().get()
        }
        return stack.last().get()
    }

    /** Lets the main looper and the app's background work (network, store) run for a while. */
    fun settle(millis: Long = 2000) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The texts a person sees under [view]. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
