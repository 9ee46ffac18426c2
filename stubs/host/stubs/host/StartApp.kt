// The start (README): runs the app under Robolectric from its manifest's launcher, with the stand-in
// data (stubs/data) and the local server (stubs/server), and shows what it reached: the visible texts
// of each screen on stdout and a PNG of it in target/screens/. It refuses the cookie notice and, on
// a first run, taps through the onboarding and what's new.
// Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package stubs.host

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import com.ixvanex.live.R
import com.ixvanex.live.features.onboarding.OnboardingActivity
import com.ixvanex.live.features.whatsnew.WhatsNewActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's size and density: the app places some views in pixels
class StartApp {
    @Test
    fun start() {
        var index = 0
        Host.launch { activity ->
            val root = activity.window.decorView
            println("== ${activity.javaClass.simpleName}")
            Host.texts(root).forEach { println("  $it") }
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens/${++index}-${activity.javaClass.simpleName}.png")
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  (screenshot: $file)")
            // The consent notice (shown until answered): a person refuses it, as one may.
            ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.run {
                Host.texts(window!!.decorView).forEach { println("  $it") }
                getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            }
            // A person taps through the onboarding's pages; its last tap closes it.
            (activity as? OnboardingActivity)?.run { repeat(buttons.size) { nextButton.performClick() } }
            // Then what's new, closed by its button.
            if (activity is WhatsNewActivity) Host.find(root, activity.getString(R.string.whatsnew_button_title))?.performClick()
        }
    }
}
