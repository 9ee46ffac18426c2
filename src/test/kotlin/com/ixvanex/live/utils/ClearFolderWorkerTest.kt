package com.ixvanex.live.utils

import androidx.work.WorkManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class ClearFolderWorkerTest {

    @Test
    fun dailyWorkIsEnqueuedAndEmptiesTheReaderFolder() {
        val context = RuntimeEnvironment.getApplication()
        val folder = File(context.getExternalFilesDir(null), "evdaRix-reader")
        FileManager(context).apply {
            initialize()
            File(folder, "old.complete").writeText("old")
            File(folder, "old/pages").mkdirs()
            scheduleDailyFolderClear()
        }
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("clearNewspaperFolderWork").get().single()
        // Periodic: enqueued, or already running its first period; never finished.
        assertFalse(work.state.isFinished)

        // The work runs on WorkManager's own threads: wait for it a while.
        repeat(50) { if (folder.list()!!.isNotEmpty()) Host.settle(200) }
        assertTrue(folder.isDirectory)
        assertEquals(emptyList<String>(), folder.list()!!.toList())
    }
}
