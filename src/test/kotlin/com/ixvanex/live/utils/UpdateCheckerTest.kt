package com.ixvanex.live.utils

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.ixvanex.live.Sessions
import com.ixvanex.live.redux.actions.MainActions
import com.ixvanex.live.store
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubs.host.Host
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [UpdateCheckerTest.PlayStore::class], instrumentedPackages = ["com.google.android.play.core.appupdate"])
class UpdateCheckerTest {
    /** There is no Play Store here: the app's update manager is app-update's own fake. */
    @Implements(AppUpdateManagerFactory::class)
    class PlayStore {
        companion object {
            val fake = FakeAppUpdateManager(RuntimeEnvironment.getApplication())

            @JvmStatic
            @Implementation
            fun create(context: Context): AppUpdateManager = fake
        }
    }

    @After
    fun tearDown() {
        System.clearProperty("remoteconfig.data")
        store.dispatch(MainActions.CheckIsForced(false))
    }

    private fun launch(available: Int, mandatory: String): FakeAppUpdateManager {
        PlayStore.fake.setUpdateAvailable(available)
        val config = File.createTempFile("remoteconfig", ".json").apply { writeText("""{"mandatory_versions": "$mandatory"}""") }
        System.setProperty("remoteconfig.data", config.path)
        Sessions.newProcess()
        Host.launch()
        return PlayStore.fake
    }

    @Test
    fun mandatoryVersionForcesImmediateUpdateElseFlexible() {
        assertTrue(launch(42, """{\"41\": true, \"42\": true}""").isImmediateFlowVisible)
        assertTrue(store.state.mainState.isForced)

        store.dispatch(MainActions.CheckIsForced(false))
        assertTrue(launch(43, """{\"42\": true}""").isConfirmationDialogVisible)
        assertFalse(store.state.mainState.isForced)
    }
}
