/*
 * Loads affiliation offers from the API, splits them into two category lists sorted by rank, and
 * shows one list at a time in a Groupie RecyclerView, picked by a two-button switch. Subclasses
 * must set _bonusesBinding and isBottomSheet before onViewCreated runs, because each setup step is
 * skipped while the binding is null. onViewCreated sets up the toolbar, banner, switch and adapter
 * first, then starts the request. The request's callback fills both lists and calls reloadList
 * with the last chosen tab. Both a row tap and its CTA button open the affiliation url with an
 * ACTION_VIEW intent.
 */
package com.ixvanex.live.features.bonuses

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.VolleyError
import com.google.common.reflect.TypeToken
import com.ixvanex.live.databinding.FragmentBonusesBinding
import com.ixvanex.live.features.daytab.view.ButtonType
import com.ixvanex.live.models.Affiliation
import com.ixvanex.live.repositories.api.APIManager
import com.ixvanex.live.repositories.api.Endpoints
import com.ixvanex.live.tracking.AmplitudeEvents
import com.ixvanex.live.tracking.AmplitudeTracker
import com.ixvanex.live.tracking.EventTrackerForAdjust
import com.ixvanex.live.views.EmptyView
import com.ixvanex.live.views.Theme
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Shared base for the Bonuses fragments: fetches the affiliations, splits them into horse and
 * sport betting tabs and shows them in a Groupie list with an age banner.
 */
abstract class BaseBonusesFragment : Fragment() {

    /**
     * Nullable backing field, cleared in onDestroyView; bonusesBinding throws after that, so the
     * code here reaches the views through ?.run or ?.let.
     */
    protected var _bonusesBinding: FragmentBonusesBinding? = null
    protected val bonusesBinding get() = _bonusesBinding!!

    /**
     * True swaps in the bottom-sheet toolbar, adds a top margin and skips the page-view event in
     * onResume.
     */
    protected var isBottomSheet: Boolean = false

    protected lateinit var layoutManager: LinearLayoutManager
    /**
     * Remembers the tab so that a fetch finishing later shows the list the user last picked; LEFT
     * is the horse list.
     */
    private var currentTabType: ButtonType = ButtonType.LEFT
    protected val groupAdapter = GroupAdapter<GroupieViewHolder>()
    private var horseBettingItems: List<Affiliation> = emptyList()
    private var sportBettingItems: List<Affiliation> = emptyList()
    private val trackerAdjust: EventTrackerForAdjust by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _bonusesBinding?.run {
            bonusesEmptyView.state = EmptyView.State.LOADING
            bonusesRoot.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                if (isBottomSheet) {
                    normalToolbar.isVisible = false
                    toolbarBottomSheet.isVisible = true
                    // The margin is in raw pixels, because no density conversion is applied.
                    topMargin = 80
                } else {
                    normalToolbar.isVisible = true
                    toolbarBottomSheet.isVisible = false
                    topMargin = 0
                }
            }
            configAgeBanner()
            handleSwitchView()
            handleAdapter()
            // The fetch starts last so the adapter and switch exist before its callback calls
            // reloadList.
            getAffiliationData()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isBottomSheet) {
            AmplitudeTracker.track(AmplitudeEvents.PageView.bottomTabsBonus)
        }
    }

    /**
     * Fetches the affiliations, filters them by category, sorts them by rank and reloads the list.
     */
    protected fun getAffiliationData() {
        // If the view is already gone, no request is sent.
        _bonusesBinding?.let {
            it.bonusesEmptyView.state = EmptyView.State.LOADING
            // TypeToken keeps the full List<Affiliation> type at runtime, and that type is handed
            // to the request.
            val typeListT = object : TypeToken<List<Affiliation>>() {}.type

            APIManager.getAffiliationLinks(
                requireContext(),
                PLATFORM,
                PLACEMENT,
                typeListT
            ) { affiliationsList: List<Affiliation>?, error: VolleyError? ->
                if (error == null) {
                    // With no error but a null or empty list, the EMPTY state is shown and the
                    // earlier horse and sport lists are left as they were.
                    if (!affiliationsList.isNullOrEmpty()) {
                        // Example: [sport rank 2, horse rank 3, horse rank 1] gives horse = [rank
                        // 1, rank 3] and sport = [rank 2]; any other category appears in neither
                        // tab.
                        horseBettingItems =
                            affiliationsList.filter { item -> item.category == HORSE_CATEGORY }.sortedBy { item -> item.rank }
                        sportBettingItems =
                            affiliationsList.filter { item -> item.category == SPORT_CATEGORY }.sortedBy { item -> item.rank }
                        // Uses the stored tab so the list matches the switch's current side.
                        reloadList(currentTabType)
                        Timber.d("AffiliationCheck SUCCESS \n horseBettingData $horseBettingItems \n sportBettingData $sportBettingItems")
                        it.bonusesEmptyView.state = EmptyView.State.HIDE
                    } else
                        it.bonusesEmptyView.state = EmptyView.State.EMPTY
                } else {
                    // On error the old lists stay in memory, but the EMPTY state covers them.
                    Timber.d("AffiliationCheck ERROR $error")
                    it.bonusesEmptyView.state = EmptyView.State.EMPTY
                }
            }
        }
    }

    private fun handleAdapter() {
        _bonusesBinding?.run {
            // The lateinit layoutManager is only initialised here, so reading it before
            // onViewCreated throws.
            layoutManager = LinearLayoutManager(context)
            affiliationsRecyclerView.layoutManager = layoutManager
            affiliationsRecyclerView.adapter = groupAdapter

            // A tap anywhere on a row opens the url and also fires the bonus-tap event; the CTA
            // button opens the same url without that event.
            groupAdapter.setOnItemClickListener { item, _ ->
                if (item is AffiliationItem) {
                    trackerAdjust.bonusAdsTapped()
                    // context is null once the fragment is detached, and then the tap is ignored.
                    context?.let { ctx ->
                        ContextCompat.startActivity(
                            ctx,
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(item.affiliation.url)
                            ),
                            null
                        )
                    }
                }
            }
        }
    }

    private fun handleSwitchView() {
        _bonusesBinding?.run {
            switchView.apply {
                // reloadList also records the chosen tab in currentTabType.
                onLeftButtonClicked = {
                    reloadList(ButtonType.LEFT)
                }

                onRightButtonClicked = {
                    reloadList(ButtonType.RIGHT)
                }
            }
        }
    }

    private fun configAgeBanner() {
        _bonusesBinding?.run {
            legalBannerView.theme = Theme.YELLOW_DARK

            legalBannerView.setOnClickListener {
                context?.let { ctx ->
                    ContextCompat.startActivity(
                        ctx,
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(LEGAL_BANNER_LINK)
                        ),
                        null
                    )
                }
            }
        }
    }

    /**
     * Clears the adapter and adds one AffiliationItem for each affiliation of the chosen tab, so
     * each switch or fetch replaces the rows instead of appending.
     */
    private fun reloadList(currentTabType: ButtonType = ButtonType.LEFT) {
        // Returns early when the fragment is not attached, since requireContext below would throw.
        if (!isAdded) return
        this.currentTabType = currentTabType
        groupAdapter.clear()
        val data = when (currentTabType) {
            ButtonType.LEFT -> horseBettingItems
            ButtonType.RIGHT -> sportBettingItems
        }.map { affiliation ->
            AffiliationItem(ctx = requireContext(), affiliation) {
                context?.let { ctx ->
                    ContextCompat.startActivity(ctx, Intent(Intent.ACTION_VIEW, Uri.parse(affiliation.url)), null)
                }
            }
        }
        groupAdapter.addAll(data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, every ?.run and ?.let on the binding does nothing until a subclass sets the
        // binding again.
        _bonusesBinding = null
    }

    companion object {
        /**
         * Values sent with the affiliation request to pick the platform and placement.
         */
        const val PLATFORM = "ptlive"
        const val PLACEMENT = "bonus_section"
        /**
         * Compared with == against Affiliation.category, so the text and case must match exactly.
         */
        const val HORSE_CATEGORY = "Sports hippique"
        const val SPORT_CATEGORY = "Paris Sportifs"
        const val LEGAL_BANNER_LINK = "https://www.joueurs-info-service.fr/"
    }
}
