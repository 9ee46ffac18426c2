/*
 * Binds one row of the next-races list. It fills the embedded NextRaceView through setup. Only the
 * row at position 4 can show a medium-rectangle AdMob banner, and only when ads aren't hidden. The
 * banner is built once, from the unit id in the bundled credentials.json asset, and kept in
 * RaceItem.adView, so each row that shows it moves that same AdView into its own container.
 */
package com.ixvanex.live.views

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvanex.live.R
import com.ixvanex.live.databinding.GroupieItemNextRaceBinding
import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.Runner
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.store
import com.ixvanex.live.utils.AdMobUtils
import com.xwray.groupie.viewbinding.BindableItem
import timber.log.Timber
import java.io.IOException

class NextRaceItem(
    val ctx: Context,
    val race: Race,
    val runner: Runner?,
    val meeting: Meeting?,
    val hasFavorite: Boolean = false,
) : BindableItem<GroupieItemNextRaceBinding>() {

    companion object {
        var adView: AdView? = null
    }

    override fun getLayout() = R.layout.groupie_item__next_race
    override fun initializeViewBinding(view: View) = GroupieItemNextRaceBinding.bind(view)

    override fun bind(binding: GroupieItemNextRaceBinding, position: Int) {
        binding.root

        // True when the user is subscribed or the A/B test item explicitly sets shouldHideAds; a
        // null test item or flag counts as false, so ads stay on.
        val hasSubscription =
            (store.state as AppState).configurationState.isSubscribed || (store.state as AppState).configurationState.abTests.item?.shouldHideAds == true
        // ADS - Banner display
        if (hasSubscription) binding.viewAdContainer.visibility = View.GONE
        else {
            // Only the fifth row (index 4) carries the banner; every other row sets the container
            // to GONE, which also resets a recycled view that showed it before.
            if (position == 4) {
                binding.viewAdContainer.visibility = View.VISIBLE

                // The banner is shared with RaceItem
                if (RaceItem.adView == null) {
                    // A missing or unreadable asset is logged and yields null, so no banner is
                    // built and RaceItem.adView stays null; the next bind at this position tries
                    // again.
                    val credentials: Credentials? = try {
                        ctx.assets.open("credentials.json").bufferedReader().use { it.readText() }
                            .let {
                                val type = object : TypeToken<Credentials>() {}.type
                                Gson().fromJson(it, type)
                            }
                    } catch (ioException: IOException) {
                        Timber.e(ioException.localizedMessage); null
                    }
                    val largeBannerUnitIdKey = credentials?.ads?.adMob?.adLargeBannerHomeRaces
                    // With no unit id configured this block is skipped and the container stays
                    // visible but empty.
                    largeBannerUnitIdKey?.let { unitId ->
                        val adMobAdView = AdView(ctx)
                        adMobAdView.adSize = AdSize.MEDIUM_RECTANGLE
                        adMobAdView.adUnitId = unitId
                        adMobAdView.adListener = object: AdListener() {
                            // On load the inner container becomes visible and the shared view gets
                            // a paid-event listener that forwards each ad value to the AdMobUtils
                            // handler.
                            override fun onAdLoaded() {
                                binding.adContainer.visibility = View.VISIBLE

                                RaceItem.adView?.let {
                                    it.setOnPaidEventListener { adValue ->
                                        AdMobUtils.getPaidEventHandler(it).invoke(adValue)
                                    }
                                }
                            }

                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                super.onAdFailedToLoad(loadAdError)
                                Timber.tag("TEMP - AD").e("TEMP - RaceList ad failed to load - Code:${loadAdError.code} - Message:${loadAdError.message} - Domain:${loadAdError.domain} - Cause:${loadAdError.cause} - String:${loadAdError}")
                                binding.adContainer.visibility = View.GONE
                            }
                        }
                        val adRequest = AdRequest.Builder().build()
                        adMobAdView.loadAd(adRequest)
                        RaceItem.adView = adMobAdView
                    }
                }
                (RaceItem.adView?.parent as? FrameLayout)?.removeView(RaceItem.adView)
                RaceItem.adView?.let { binding.adContainer.addView(it) }
            }
            else binding.viewAdContainer.visibility = View.GONE
        }

        binding.raceItem.setup(
            race = race,
            runner = runner,
            meeting = meeting,
            hasFavorite = hasFavorite
        )
    }
}
