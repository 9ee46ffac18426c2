package com.ixvanex.live.rating

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.ixvanex.live.Sessions
import com.ixvanex.live.utils.PrefUtils
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class LikeDialogFragmentTest {
    private fun open(): DialogFragment? {
        Sessions.newProcess()
        val main = Host.launch() as FragmentActivity
        return main.supportFragmentManager.findFragmentByTag("LikeDialogFragment") as DialogFragment?
    }

    @Test
    fun ratingPromptOnTenthOpeningOnlyUnlessRated() {
        val counter = Sessions.prefs("app_open_namespace")
        counter.edit().putLong("app_open_count", 9).commit()
        val prompt = open()!!
        assertEquals(10L, counter.getLong("app_open_count", 0))
        (prompt.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Host.settle(200)
        assertTrue(PrefUtils.hasRatedApp(RuntimeEnvironment.getApplication()))
        assertNull("11th opening", open())

        counter.edit().putLong("app_open_count", 9).commit()
        assertNull("10th opening, already rated", open())
    }
}
