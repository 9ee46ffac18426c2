package com.ixvanex.live.utils

import com.ixvanex.live.models.journal.Issue
import com.ixvanex.live.models.journal.Value
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedPreferencesUtilsTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun downloaded() = SharedPreferencesUtils.getIssuesList(context).map { it.issue?.mid to it.value?.title }

    @Test
    fun downloadListKeepsOneEntryPerIssueAndRemovesOnlyTheSamePair() {
        val daily = Value(title = "Le Quotidien des Courses")
        val monthly = Value(title = "Le Mensuel du Turf")
        SharedPreferencesUtils.addIssueToList(context, Issue(mid = "a"), daily)
        SharedPreferencesUtils.addIssueToList(context, Issue(mid = "a"), monthly)
        SharedPreferencesUtils.addIssueToList(context, Issue(mid = "b"), monthly)
        assertEquals(listOf("a" to daily.title, "b" to monthly.title), downloaded())

        SharedPreferencesUtils.removeIssueFromList(context, Issue(mid = "a"), monthly)
        assertEquals(listOf("a" to daily.title, "b" to monthly.title), downloaded())
        SharedPreferencesUtils.removeIssueFromList(context, Issue(mid = "a"), daily)
        assertEquals(listOf("b" to monthly.title), downloaded())
    }
}
