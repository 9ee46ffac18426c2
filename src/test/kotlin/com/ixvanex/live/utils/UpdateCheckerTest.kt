package com.ixvanex.live.utils

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.ixvanex.live.MainActivity
import com.ixvanex.live.Sessions
import com.ixvanex.live.redux.actions.MainActions
import com.ixvanex.live.store
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
            lateinit var fake: FakeAppUpdateManager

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

    @Test
    fun mandatoryVersionForcesImmediateUpdate() {
        PlayStore.fake = FakeAppUpdateManager(RuntimeEnvironment.getApplication()).apply { setUpdateAvailable(42) }
        val config = File.createTempFile("remoteconfig", ".json").apply { writeText("""{"mandatory_versions": "{\"41\": true, \"42\": true}"}""") }
        System.setProperty("remoteconfig.data", config.path)
        Sessions.newProcess()
        Host.launch()
        assertTrue(store.state.mainState.isForced)
        assertTrue(PlayStore.fake.isImmediateFlowVisible)
    }

    @Test
    fun otherwiseFlexibleWhenPlayAllowsIt() {
        PlayStore.fake = FakeAppUpdateManager(RuntimeEnvironment.getApplication())
        Sessions.newProcess()
        val main = Host.launch() as MainActivity
        // As MainActivity checks, with the flexible type the only one Play allows.
        fun check(forced: Boolean): FakeAppUpdateManager {
            PlayStore.fake = FakeAppUpdateManager(main).apply { setUpdateAvailable(43, AppUpdateType.FLEXIBLE) }
            store.dispatch(MainActions.CheckIsForced(forced))
            UpdateChecker(main).checkUpdate(main)
            Host.settle(300)
            return PlayStore.fake
        }
        assertFalse(check(forced = true).run { isImmediateFlowVisible || isConfirmationDialogVisible })
        assertTrue(check(forced = false).isConfirmationDialogVisible)
    }
}
