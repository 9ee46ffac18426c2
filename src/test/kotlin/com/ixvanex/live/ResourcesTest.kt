/*
 * Checks that the splash layout inflates through its generated binding; the ContextThemeWrapper
 * supplies AppTheme so that theme attributes used by the layout resolve during inflation.
 */
package com.ixvanex.live

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.ixvanex.live.databinding.ActivitySplashBinding
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun splashLayoutInflatesThroughGeneratedR() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = ActivitySplashBinding.inflate(LayoutInflater.from(context))
        assertNotNull(binding.root)
    }
}
