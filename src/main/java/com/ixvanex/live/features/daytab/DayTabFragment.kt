/*
 * Shows one day's race list or meeting list, switched by a two-button control, above an optional
 * banner ad and an affiliation web banner. newInstance stores the Day in the arguments, and
 * onViewCreated reads it back, attaches the three child fragments, wires the switcher and restores
 * the last selected tab from currentTabType. Between onStart and onStop the fragment is subscribed
 * to the store's configuration state. Each new state passes through checkSubscriptionState, which
 * sets the ad and affiliation visibility and loads at most one banner ad per resume, because
 * onResume clears isAdLoaded.
 */
package com.ixvanex.live.features.daytab

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.ixvanex.live.EventBus
import com.ixvanex.live.R
import com.ixvanex.live.store
import com.ixvanex.live.databinding.FragmentTabDayBinding
import com.ixvanex.live.features.daytab.view.ButtonType
import com.ixvanex.live.features.lists.meeting.MeetingListFragment
import com.ixvanex.live.features.lists.race.RaceListFragment
import com.ixvanex.live.features.main.Day
import com.ixvanex.live.features.quinte.QuinteFragment
import com.ixvanex.live.redux.states.ConfigurationState
import com.ixvanex.live.tracking.AmplitudeEvents
import com.ixvanex.live.tracking.AmplitudeTracker
import com.ixvanex.live.tracking.EventTracker
import com.ixvanex.live.tracking.EventTrackerForAdjust
import com.ixvanex.live.utils.AdMobUtils
import com.ixvanex.live.utils.GetResources
import com.rekotlin.core.StoreSubscriber
import org.koin.android.ext.android.inject
import timber.log.Timber

class DayTabFragment : Fragment(), StoreSubscriber<ConfigurationState> {
    companion object {
        /**
         * Créer une DayTabFragment pour afficher la liste des courses / réunions du jour spécifié
         */
        fun newInstance(day: Day): DayTabFragment {
            // Only the enum name is stored, and onViewCreated rebuilds it with Day.valueOf; a
            // missing argument becomes "", which valueOf rejects with IllegalArgumentException.
            val fragment = DayTabFragment()
            val args = Bundle()
            args.putString(ARGS_DAY, day.name)
            fragment.arguments = args
            return fragment
        }

        /**
         * These three constants are appended to the configured base URL, so a base B gives
         * "B/match-aff/banners?platform=ptlive&placement=home_top_banner".
         */
        private const val AFFILIATION_BANNER_ROUTE = "/match-aff/banners"
        private const val PLATFORM = "ptlive"
        private const val PLACEMENT = "home_top_banner"

        /**
         * Analytic screenName pour afficher la liste des courses du jour
         */
        private const val ANALYTICS_RACE_NAME = "Home page (races)"

        /**
         * Analytic screenName pour afficher la liste des réunions du jour
         */
        private const val ANALYTICS_MEETING_NAME = "Home page (meetings)"

        /**
         * Clé de bundle pour la sérialisation de Day
         */
        private const val ARGS_DAY = "ARGS_DAY"
    }

    // Binding
    private var _binding: FragmentTabDayBinding? = null

    // Binding
    private val binding get() = _binding!!

    // Liste des courses
    private var raceListFragment: RaceListFragment? = null

    // Liste des réunions
    private var meetingListFragment: MeetingListFragment? = null

    // Event
    private var eventRaceFragment: QuinteFragment? = null

    // EventTracker
    private val tracker: EventTracker by inject()

    // Etat du fragment
    private var currentTabType = ButtonType.LEFT

    // Ads
    private var isAdLoaded = false

    // EventTrackerForAdjust
    private val trackerAdjust: EventTrackerForAdjust by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding getter uses !!, so any access to binding before this assignment throws.
        _binding = FragmentTabDayBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Instanciate UI
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireArguments().getString(ARGS_DAY) ?: "").let {
            /* Enum Day */
            val day: Day = Day.valueOf(it)

            // The child fragments are held in fields, so if the view is rebuilt on the same
            // fragment instance, the existing children are reused rather than recreated.
            if (eventRaceFragment == null) {
                eventRaceFragment = QuinteFragment.newInstance(day)
            }

            if (raceListFragment == null) {
                raceListFragment = RaceListFragment.newInstance(day)
            }

            if (meetingListFragment == null) {
                meetingListFragment = MeetingListFragment.newInstance(day)
            }

            // All three children are placed in one transaction; replace swaps out whatever
            // fragment already sits in each container.
            childFragmentManager.beginTransaction()
                .replace(R.id.day_tab_fragment_quinte, eventRaceFragment!!)
                .replace(R.id.day_tab_fragment_race_list, raceListFragment!!)
                .replace(R.id.day_tab_fragment_meeting_list, meetingListFragment!!)
                .commit()
            with(binding) {
                with(dayTabFragmentRaceListButtonSwitcher) {
                    // Both switcher callbacks go through the click handlers, which record
                    // analytics before switching lists.
                    onLeftButtonClicked = ::raceButtonClicked
                    onRightButtonClicked = ::meetingButtonClicked
                }
            }

            // refresh view displaying the correct page
            reloadDayTabList(currentTabType)
            // currentTabType survives view recreation, so the meetings tab is restored. The end
            // transition is repeated after 500 ms through _binding?, which skips the call if the
            // view is gone by then.
            if (currentTabType == ButtonType.RIGHT) {
                Handler().postDelayed({
                    _binding?.dayTabRoot?.transitionToEnd()
                }, 500)
            }

            // This first check uses the store's current state directly; store callbacks only start
            // in onStart, which runs after this method.
            checkSubscriptionState(store.state.configurationState)
            generateAffiliationBannerUrl()

            with(binding) {
                // See all affiliations button
                seeAllAffiliations.setOnClickListener {
                    EventBus.post(true)
                }

            }
        }
    }

    /**
     * If the credentials, their affiliation section or its bannerBaseURL is null, nothing is
     * loaded and the web view stays empty.
     */
    private fun generateAffiliationBannerUrl() {
        val config = GetResources.getCredentialsResources(requireActivity())
        config?.let {
            config.affiliation?.let { affiliation ->
                affiliation.bannerBaseURL?.let { bannerBaseUrl ->
                    val url =
                        "$bannerBaseUrl$AFFILIATION_BANNER_ROUTE?platform=$PLATFORM&placement=$PLACEMENT"

                    Timber.d("CheckAffiliation Banner = $url")

                    with(binding) {
                        affiliationBannerWeb.loadUrl(url)
                        with(affiliationBannerWeb) {
                            settings.javaScriptEnabled = true
                            // Each link the banner tries to open is handed to an external
                            // ACTION_VIEW activity, and true stops the web view navigating itself;
                            // a null URL returns false.
                            webViewClient = object : WebViewClient() {
                                override fun shouldOverrideUrlLoading(
                                    view: WebView?,
                                    url: String?
                                ): Boolean {
                                    return url?.let {
                                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                                        startActivity(intent)
                                        true
                                    } ?: false
                                }
                            }
                            // Taps on the banner view are reported to the injected tracker.
                            setOnClickListener {
                                trackerAdjust.bonusAdsTapped()
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * The screen name follows currentTabType, so analytics match the tab that was showing when the
     * user left; className is the runtime simple class name.
     */
    override fun onResume() {
        super.onResume()
        // Cleared on every resume, so the next state delivered after returning to the screen may
        // load a banner that replaces the previous one.
        isAdLoaded = false
        with(activity as Activity) {
            val className = this@DayTabFragment.javaClass.simpleName
            if (currentTabType == ButtonType.LEFT) {
                tracker.setCurrentScreen(
                    this,
                    ANALYTICS_RACE_NAME,
                    className
                )
            } else {
                tracker.setCurrentScreen(
                    this,
                    ANALYTICS_MEETING_NAME,
                    className
                )
            }
        }

    }


    /**
     * Affiche la liste sélectionnée (liste des courses ou liste des réunions)
     * @param type le bouton sélectionné du switcher
     * @see ButtonType
     */
    fun reloadDayTabList(type: ButtonType = ButtonType.LEFT) {
        // Selecting the button here keeps the switcher in step when the list is changed in code
        // rather than by a click; other ButtonType values only select the button.
        binding.dayTabFragmentRaceListButtonSwitcher.selectButtonType(type)
        when (type) {
            ButtonType.RIGHT -> showMeetingList()
            ButtonType.LEFT -> showRaceList()
            else -> {
                // nothing
            }
        }
    }

    /**
     * Appelée quand l'utilisateur clique sur le bouton de droite du switcher
     */
    private fun meetingButtonClicked() {
        // Unlike reloadDayTabList, a click also records the screen name and a page-view event
        // before switching.
        tracker.setCurrentScreen(
            activity as Activity,
            ANALYTICS_MEETING_NAME,
            javaClass.simpleName
        )
        AmplitudeTracker.track(
            AmplitudeEvents.PageView.homepageMeetings
        )
        showMeetingList()
    }

    /**
     * Appelée quand l'utilisateur clique sur le bouton de gauche du switcher
     */
    private fun raceButtonClicked() {
        tracker.setCurrentScreen(activity as Activity, ANALYTICS_RACE_NAME, javaClass.simpleName)
        AmplitudeTracker.track(
            AmplitudeEvents.PageView.homepageRaces
        )
        showRaceList()
    }

    /**
     * Afficher la liste des courses du jour
     */
    private fun showRaceList() {
        /* Etat du fragment pour mettre à jour le transititonToStart() si on reload*/
        currentTabType = ButtonType.LEFT

        // The transition is enabled before transitionToStart runs here, and in showMeetingList it
        // is disabled only after transitionToEnd, so it is enabled whenever it is driven.
        binding.dayTabRoot.enableTransition(R.id.event_race_transition, true)
        binding.dayTabRoot.transitionToStart()

        raceListFragment?.focusRace(true)
        // Exactly one of the two list containers is visible at a time.
        binding.dayTabFragmentRaceList.visibility = View.VISIBLE
        binding.dayTabFragmentMeetingList.visibility = View.GONE
    }

    /**
     * Afficher la liste des réunions du jour
     */
    private fun showMeetingList() {
        /* Etat du fragment pour mettre à jour le transititonToEnd() si on reload*/
        currentTabType = ButtonType.RIGHT

        // The layout is moved to its end state first, then the transition is disabled so it is not
        // driven again while meetings are shown.
        binding.dayTabRoot.transitionToEnd()
        binding.dayTabRoot.enableTransition(R.id.event_race_transition, false)

        meetingListFragment?.scrollToTop()
        binding.dayTabFragmentRaceList.visibility = View.GONE
        binding.dayTabFragmentMeetingList.visibility = View.VISIBLE
    }

    /**
     * Abonnement au store pour suivre l'état de configuration
     */
    override fun onStart() {
        super.onStart()
        // Only the configurationState slice is selected, so newState receives ConfigurationState;
        // the matching unsubscribe in onStop stops callbacks while the fragment is stopped.
        store.subscribe(this) { state ->
            state.select { it.configurationState }
        }
    }

    override fun onStop() {
        super.onStop()
        store.unsubscribe(this)
    }

    override fun newState(state: ConfigurationState) {
        checkSubscriptionState(state)
    }

    private fun checkSubscriptionState(state: ConfigurationState) {
        // Visibility is updated on every state, before the early returns, so subscription or A/B
        // changes take effect even when no ad is loaded.
        manageAdsVisibility(state.isSubscribed, state.abTests.item?.shouldHideAds == true)
        // A load is skipped if an ad was already requested since the last resume, if the A/B test
        // hides ads, or if the user is subscribed.
        if (isAdLoaded) {
            return
        }

        if (state.abTests.item?.shouldHideAds == true) {
            return
        }

        if (state.isSubscribed) {
            return
        }

        // The flag is set before the config lookups. If no banner id is configured, or the load
        // fails, there is no retry until the next onResume.
        isAdLoaded = true

        val config = GetResources.getCredentialsResources(requireActivity())
        config?.let {
            config.ads?.let { ads ->
                ads.adMob?.let { adMob ->
                    adMob.adBannerHome?.let { adBannerHomeId ->
                        val adView = AdView(requireActivity())

                        // The width is converted to dp and truncated: 1080 px at density 2.75
                        // gives 392.7, which becomes 392, and this is passed to the anchored
                        // adaptive size.
                        val displayMetrics = DisplayMetrics()
                        @Suppress("DEPRECATION")
                        val display =
                            (requireActivity().getSystemService(Context.WINDOW_SERVICE) as android.view.WindowManager).defaultDisplay

                        display.getMetrics(displayMetrics)
                        val adWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt()

                        adView.adSize =
                            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireContext(), adWidth)
                        adView.adUnitId = adBannerHomeId

                        val adContainer = binding.adContainer
                        // Clearing the container means a reload after onResume replaces the
                        // previous AdView instead of adding a second one.
                        adContainer.removeAllViews()
                        adContainer.addView(adView)
                        val adRequest = AdRequest.Builder().build()
                        adView.adListener = object : AdListener() {
                            override fun onAdLoaded() {
                                // The paid-event listener is attached only once an ad has loaded,
                                // and it forwards each AdValue to the handler that AdMobUtils
                                // builds for this adView.
                                adView.setOnPaidEventListener { adValue ->
                                    AdMobUtils.getPaidEventHandler(adView).invoke(adValue)
                                }
                            }

                            // A failure is only logged, and isAdLoaded stays true.
                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                super.onAdFailedToLoad(loadAdError)
                                Timber.tag("TEMP - AD")
                                    .e("TEMP - Quinte ad failed to load - Code:${loadAdError.code} - Message:${loadAdError.message} - Domain:${loadAdError.domain} - Cause:${loadAdError.cause} - String:$loadAdError")
                            }
                        }
                        adView.loadAd(adRequest)
                    }
                }
            }
        }
    }

    /**
     * The affiliation link follows only the subscription, while the second block decides the ad
     * container. Subscribed hides both; not subscribed with shouldHideAds shows the link but hides
     * ads; otherwise both are shown.
     */
    fun manageAdsVisibility(isSubscribed: Boolean, shouldHideAds: Boolean) {
        if (isSubscribed) {
            binding.adContainer.visibility = View.GONE
            binding.affiliationLink.visibility = View.GONE
        } else {
            binding.adContainer.visibility = View.VISIBLE
            binding.affiliationLink.visibility = View.VISIBLE
        }

        if(shouldHideAds || isSubscribed) {
            binding.adContainer.visibility = View.GONE
        } else {
            binding.adContainer.visibility = View.VISIBLE
        }
    }
}
