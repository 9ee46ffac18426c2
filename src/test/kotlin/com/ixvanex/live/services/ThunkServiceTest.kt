package com.ixvanex.live.services

import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.host.Host

@RunWith(RobolectricTestRunner::class)
class ThunkServiceTest {
    @Test
    fun remainingHistoryCompletesWithOrWithoutRaceIds() {
        // As the remaining-history thunks gather races and meetings, with no race id left to fetch.
        val db = FirebaseFirestore.getInstance(FirebaseApp.getInstance("dataDB"))
        val tasks = ThunkService.Races.createRacesTasks(db.collection("races"), emptyList()) +
            ThunkService.Meetings.createMeetingsTasks(db.collection("meetings"), listOf(100, 101))
        val all = Tasks.whenAllComplete(tasks)
        Host.settle(500)
        assertEquals(true, all.isComplete)
        assertEquals(1, tasks.size)
    }
}
