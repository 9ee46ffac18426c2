/*
 * Exercises the journal section on the launched app: each newspaper tab's catalogue and paywall,
 * the downloads tab, free and paid downloads with their archives and saved list, a failing
 * refresh, and the free badge on reused rows. Most tests begin with openJournal, then walk the
 * fragment tree through fragments and shown to reach the screen in front, tapping views by id.
 * Host.settle lets the app run after each tap. The reader is followed with Host.follow and
 * finished, so the next follow returns to the journal screen below it.
 */
package com.ixvanex.live.features.journal

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evdarix.onereader.feature.OneReaderActivity
import com.google.android.material.tabs.TabLayout
import com.ixvanex.live.MainActivity
import com.ixvanex.live.R
import com.ixvanex.live.Sessions
import com.ixvanex.live.features.journal.downloads.DownloadInfoFragment
import com.ixvanex.live.features.journal.downloads.DownloadsFragment
import com.ixvanex.live.features.journal.downloads.DownloadsItemAdapter
import com.ixvanex.live.features.journal.newspaper.newspaper.DailyFragment
import com.ixvanex.live.features.journal.newspaper.newspaper.NewspaperFragment
import com.ixvanex.live.features.journal.newspaper.newspaper.SubNewspaperAdapter
import com.ixvanex.live.features.journal.newspaper.subnewspaperDetail.SubNewspaperDetailFragment
import com.ixvanex.live.models.journal.Issue
import com.ixvanex.live.models.journal.Value
import com.ixvanex.live.utils.Calendar
import com.ixvanex.live.utils.SharedPreferencesUtils
import com.ixvanex.live.utils.SharedPreferencesUtils.IssueValuePair
import com.ixvanex.live.views.EmptyView
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import java.io.File
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.host.Host
import stubs.server.LocalServer

@RunWith(RobolectricTestRunner::class)
class JournalTest {
    /**
     * Set by openJournal and replaced after each Host.recreate, since the rebuilt activity is a
     * new instance.
     */
    private lateinit var main: MainActivity

    /**
     * Flattens the fragment tree depth first, each fragment before its own children, so nested
     * fragments come later. For example, a main fragment holding a pager fragment that holds a
     * page gives [main, pager, page].
     */
    private fun fragments(fm: FragmentManager = main.supportFragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Gives the last resumed fragment of type F in that order, which is the most nested or the
     * latest added one; last throws, and so fails the test, when none is resumed.
     */
    private inline fun <reified F : Fragment> shown(): F = fragments().filterIsInstance<F>().last { it.isResumed }

    /**
     * The settle that follows the click runs the app for Host.settle's default two seconds, so the
     * tap's effects are in place before the next check.
     */
    private fun Fragment.tap(id: Int) {
        requireView().findViewById<View>(id).performClick()
        Host.settle()
    }

    private fun Fragment.texts() = Host.texts(requireView())

    private fun Fragment.grid() = requireView().findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Gives the date daysAgo days before today in the form the app shows it; the !! fails the test
     * if that formatting gives null.
     */
    private fun day(daysAgo: Long) = Calendar.formatDateBySystemLocale(LocalDate.now().minusDays(daysAgo).toString())!!

    /**
     * The path checked for a downloaded issue with that mid, under the app's external files
     * folder; its existence is how these tests tell an issue is on the device.
     */
    private fun archive(mid: String) = File(main.getExternalFilesDir(null), "evdarix-download/$mid.complete")

    private fun openJournal() {
        Sessions.newProcess()
        main = Host.launch() as MainActivity
        // Starts each journal test from a fresh launch and opens the journal section by clicking
        // its view in the main activity.
        main.findViewById<View>(R.id.journal_fragment).performClick()
        Host.settle()
    }

    private fun selectTab(owner: Fragment, position: Int) {
        owner.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(position)!!.select()
        Host.settle()
    }

    /** Taps the daily grid's issue of that date and gives its summary screen. */
    private fun openIssue(date: String): SubNewspaperDetailFragment {
        val grid = shown<DailyFragment>().grid()
        // The grid only holds views for rows laid out on screen, so each position is scrolled to
        // and the shown children are searched for the date. firstNotNullOf stops at the first
        // match and throws if no row shows that date.
        val row = (0 until grid.adapter!!.itemCount).firstNotNullOf { position ->
            grid.scrollToPosition(position)
            Host.settle(300)
            (0 until grid.childCount).map { grid.getChildAt(it) }.firstOrNull { date in Host.texts(it) }
        }
        row.findViewById<View>(R.id.imageLayout).performClick()
        Host.settle()
        // Gives the summary screen that the tap brought to the front, as the last resumed fragment
        // of that type.
        return shown()
    }

    /** Downloads the issue on its summary screen: the reader opens on it; back to the app. */
    private fun download(detail: SubNewspaperDetailFragment, text: String) {
        detail.tap(R.id.downloadLayout)
        val reader = Host.follow() as OneReaderActivity
        assertTrue(Host.texts(reader.window.decorView).any { text in it })
        // Finishing the reader makes the next Host.follow drop it and resume the app's activity
        // below.
        reader.finish()
        Host.follow()
    }

    @Test
    fun eachTabListsItsCatalogUnderItsNewestIssueOfferedAsItsPriceAllows() {
        openJournal()
        val newspaper = shown<NewspaperFragment>()
        // Counts the paywall launches so far. Each paid tab then expects exactly one more launch
        // after each of its two taps, and ++launched raises the expected count before it is
        // compared.
        var launched = PaywallActivityLauncher.launches.size
        // Title, older issues in the grid, and whether the newest, in the header, is free.
        listOf(Triple("Le Quotidien des Courses", 4, false), Triple("Le Mensuel du Turf", 2, false),
            Triple("Les Hors-Séries", 1, false), Triple("Le Calendrier des Courses", 1, true))
            .forEachIndexed { position, (title, older, free) ->
                selectTab(newspaper, position)
                // The tab's page is the last resumed fragment whose parent is the newspaper
                // fragment, which leaves out the other tabs' pages that are no longer resumed.
                val page = fragments().last { it.isResumed && it.parentFragment is NewspaperFragment }
                assertEquals(title, page.requireView().findViewById<TextView>(R.id.toping).text)
                assertEquals(older, page.grid().adapter!!.itemCount)
                // An unpaid user: a paid header issue has no badge, no download and asks for the paywall.
                assertEquals(free, page.requireView().findViewById<View>(R.id.red_triangle).isShown)
                assertEquals(free, page.requireView().findViewById<View>(R.id.downloadLayout).isShown)
                assertEquals(if (free) "Lire gratuitement" else "S'abonner", page.requireView().findViewById<TextView>(R.id.subscribeButton).text)
                // Tapping the header image opens the reader for a free issue and the paywall for a
                // paid one, so the two branches check different outcomes.
                page.tap(R.id.imageContainer)
                if (free) {
                    (Host.follow() as OneReaderActivity).finish()
                    Host.follow()
                } else {
                    assertEquals(++launched, PaywallActivityLauncher.launches.size)
                    page.tap(R.id.subscribeButton)
                    assertEquals(++launched, PaywallActivityLauncher.launches.size)
                }
            }
    }

    @Test
    fun downloadsTabWithNothingDownloadedIsItsEmptyStateOnly() {
        openJournal()
        selectTab(shown<JournalFragment>(), 1)
        val downloads = shown<DownloadsFragment>()
        val empty = downloads.requireView().findViewById<EmptyView>(R.id.loaderView)
        // With nothing downloaded, the empty view must be in its EMPTY state before any tap.
        assertEquals(EmptyView.State.EMPTY, empty.state)
        // A tap where the header's "Supprimer" stands meets the empty state.
        val remove = downloads.requireView().findViewById<View>(R.id.removeItemContainer)
        // Holds the window coordinates of the remove view's top-left corner, and the touch aims at
        // its centre. For example, a 100 by 40 view at (300, 120) is touched at (350, 140).
        val at = IntArray(2).also { remove.getLocationInWindow(it) }
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // Dispatching through the root view lets whichever view lies on top at that point take
            // the touch, unlike performClick, which calls the remove view's own listener. The
            // arguments to obtain are down time, event time, action, x, y and meta state.
            remove.rootView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] + remove.width / 2f, at[1] + remove.height / 2f, 0))
        }
        Host.settle()
        assertTrue(empty.isShown)
    }

    @Test
    fun freeIssueDownloadsOpensAndStaysUnderDownloadsUntilRemoved() {
        openJournal()
        openIssue(day(1))
        // Rebuilt as after a rotation, the summary comes back on the same issue.
        main = Host.recreate() as MainActivity
        val detail = shown<SubNewspaperDetailFragment>()
        assertTrue(detail.texts().containsAll(listOf("Lire gratuitement", "Sommaire", "Le Prix de la Croisette tient ses promesses")))

        download(detail, "Le Prix de la Croisette")
        val file = archive("a1b9ea67-9f8c-5769-8d71-17a5562e0f6e")
        // Checks that the download left the issue's archive on the device.
        assertTrue(file.exists())
        // Read again from its summary, it stays downloaded.
        detail.tap(R.id.subscribeButton)
        (Host.follow() as OneReaderActivity).finish()
        Host.follow()
        assertTrue(file.exists())

        selectTab(shown<JournalFragment>(), 1)
        val downloads = shown<DownloadsFragment>()
        val empty = downloads.requireView().findViewById<View>(R.id.loaderView)
        // The downloads list shows the issue's title, its date as formatted by day and its free
        // read button, so the empty state must be hidden.
        assertTrue(downloads.texts().containsAll(listOf("Le Quotidien des Courses", day(1), "Lire gratuitement")))
        assertFalse(empty.isShown)
        downloads.tap(R.id.removeItemContainer)
        assertFalse(file.exists())
        // Removing the download must clear the saved issues list in shared preferences as well as
        // delete the file.
        assertTrue(SharedPreferencesUtils.getIssuesList(main).isEmpty())
        assertTrue(empty.isShown)
    }

    @Test
    fun paidIssueAsksForThePaywallAndDownloadsOnceSubscribed() {
        openJournal()
        val subscriber = CustomerInfo(EntitlementInfos(emptyMap()), setOf("abo_mensuel"))
        // The subscriber info is set before the issue opens, and the next paywall run is made to
        // report a purchase with it.
        Purchases.sharedInstance.setCustomerInfo(subscriber)
        PaywallActivityLauncher.setNextResult(PaywallResult.Purchased(subscriber))
        val launched = PaywallActivityLauncher.launches.size

        var detail = openIssue(day(2))
        // Even with that info set, the first summary hides the download and offers a subscription;
        // the download only appears after the paywall run and a reopen.
        assertFalse(detail.requireView().findViewById<View>(R.id.downloadLayout).isShown)
        assertTrue(detail.texts().contains("S'abonner"))
        detail.tap(R.id.subscribeButton)
        assertEquals(launched + 1, PaywallActivityLauncher.launches.size)

        detail.tap(R.id.back_icon)
        // Reopened from the grid after the paywall reported a purchase, the same issue now
        // downloads.
        detail = openIssue(day(2))
        download(detail, "Génération montante")
        detail.tap(R.id.back_icon)
        download(openIssue(day(3)), "Deauville")

        selectTab(shown<JournalFragment>(), 1)
        val downloads = shown<DownloadsFragment>()
        // The first downloads row is the issue whose summary holds "Génération montante", as the
        // checks on the info screen below show.
        downloads.grid().getChildAt(0).performClick()
        Host.settle()
        main = Host.recreate() as MainActivity
        val info = shown<DownloadInfoFragment>()
        assertTrue(info.texts().containsAll(listOf("Sommaire", "Trot", "Génération montante")))
        assertEquals(2, info.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount) // both rubrics
        info.tap(R.id.removeItemContainer)
        // The removed issue's archive is gone, and only the other downloaded issue stays in the
        // saved list.
        assertFalse(archive("309ee866-eb94-5a45-8abb-64001564f02e").exists())
        assertEquals(listOf("7fd3fc27-f364-5591-a1e0-d9296a9ad4b2"), SharedPreferencesUtils.getIssuesList(main).map { it.issue?.mid })
    }

    @Test
    fun aRefreshThatFailsStopsItsSpinner() {
        openJournal()
        val swipe = shown<DailyFragment>().requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // With the server stopped, the refresh's request cannot be answered.
        LocalServer.stop()
        try {
            // As the pull gesture does: the layout's refresh listener runs.
            (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            Host.settle()
            assertFalse(swipe.isRefreshing)
        } finally {
            // The server is restarted in finally, so later tests find it running even when the
            // assertion fails.
            LocalServer.start()
        }
    }

    @Test
    fun freeBadgeFollowsTheIssueOnRecycledRows() {
        // A bare activity and a fragment added without a view are all the adapters' constructors
        // are given here; no journal screen is launched.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        // Only the free issue sets is_free; the paid one keeps the constructor's default.
        val free = Issue(mid = "free", date = "2026-01-02", is_free = true)
        val paid = Issue(mid = "paid", date = "2026-01-01")
        val parent = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        val adapters = listOf<RecyclerView.Adapter<out RecyclerView.ViewHolder>>(
            SubNewspaperAdapter(listOf(free, paid), fragment) {},
            DownloadsItemAdapter(listOf(IssueValuePair(free, Value()), IssueValuePair(paid, Value())), activity) {}
        )
        adapters.forEach {
            // The unchecked cast lets both adapters, which have different holder types, take a
            // plain ViewHolder in createViewHolder and bindViewHolder.
            @Suppress("UNCHECKED_CAST")
            val adapter = it as RecyclerView.Adapter<RecyclerView.ViewHolder>
            // One holder is created and bound twice, first to the free issue and then to the paid
            // one. The badge must therefore be hidden again on rebinding, not only set when an
            // issue is free.
            val row = adapter.createViewHolder(parent, 0)
            adapter.bindViewHolder(row, 0)
            assertEquals(View.VISIBLE, row.itemView.findViewById<View>(R.id.red_triangle).visibility)
            adapter.bindViewHolder(row, 1)
            assertEquals(View.GONE, row.itemView.findViewById<View>(R.id.red_triangle).visibility)
        }
    }
}
