/*
 * Checks that odds events sent close together reach the local server as one message per distinct
 * index. Each message must carry the Android filter key and the race page path. The four events
 * with indices 0, 1, 1 and 2 must give three messages, so the repeated 1 is sent once.
 */
package com.ixvanex.live.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.host.Host
import stubs.server.LocalServer
import unnamed.AppPage

@RunWith(RobolectricTestRunner::class)
class PubSubServiceTest {
    @Test
    fun oddsShownTogetherArePublishedInOneBatch() {
        LocalServer.start()
        val before = LocalServer.published.size
        // As the race card's runner rows report the odds they show while the list scrolls.
        listOf(0, 1, 1, 2).forEach {
            PubSubService.shared.sendDisplayOddEvent(RuntimeEnvironment.getApplication(),
                PubSubService.OffersToPubSub(listOf("PMU", "GENYBET"), AppPage.RACE_PAGE, it))
        }
        // Waits for the first message, then 500 ms more so that any later message from the same
        // sends is counted; drop(before) leaves out messages from earlier tests.
        Host.settleUntil { LocalServer.published.size > before }
        Host.settle(500)
        val sent = LocalServer.published.drop(before)
        assertEquals(listOf("co-rp-0", "co-rp-1", "co-rp-2"), sent.map { it["data"].asJsonObject["cid"].asString })
        assertEquals(setOf("ptlive-android"), sent.map { it["attributes"].asJsonObject["filterKey"].asString }.toSet())
        assertEquals("/race", sent[0]["data"].asJsonObject["p"].asString)
    }
}
