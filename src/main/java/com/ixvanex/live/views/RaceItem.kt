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
import com.ixvanex.live.store
import com.ixvanex.live.databinding.GroupieItemRaceBinding
import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.Race
import com.ixvanex.live.models.RaceVideoReplay
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.utils.AdMobUtils
import com.xwray.groupie.viewbinding.BindableItem
import java.io.IOException
import timber.log.Timber

class RaceItem(
  val ctx: Context,
  val race: Race,
  val meeting: Meeting?,
  val raceStatus: RaceStatus = RaceStatus.UNKNOWN,
  val hasFavorite: Boolean = false,
  val replay: RaceVideoReplay? = null,
  val replayCb: (RaceVideoReplay) -> Unit
) : BindableItem<GroupieItemRaceBinding>() {

  override fun initializeViewBinding(view: View): GroupieItemRaceBinding {
    return GroupieItemRaceBinding.bind(view)
  }

  override fun bind(binding: GroupieItemRaceBinding, groupieItemPosition: Int) {
    binding.root
    // Subscription and A/B flags are read from the global store on every bind.
    val isSubscribed = (store.state as AppState).configurationState.isSubscribed
    val abTest = store.state.configurationState.abTests

    // TEMP IF - AB TEST TO DISPLAY ADS
    val hideAds = abTest.item?.shouldHideAds ?: false

    // A missing A/B item counts as not hiding, so ads show to non-subscribers.
    if (isSubscribed || hideAds) {
      binding.viewAdContainer.visibility = View.GONE
    } else {
      // Only the item bound at position 4 carries the ad slot; every other row hides it.
      if (groupieItemPosition == 4) {
        binding.viewAdContainer.visibility = View.VISIBLE
        binding.adPlaceholder.visibility = View.VISIBLE
        adBinding = binding

        // The AdView lives in the companion object, so one instance is shared by every RaceItem
        // and is built only on first use.
        if (adView == null) {
          // A missing or unreadable credentials asset gives null, and then no AdView is created.
          val credentials: Credentials? = try {
            val json = ctx.assets.open("credentials.json").bufferedReader().use { it.readText() }
            Gson().fromJson(json, object : TypeToken<Credentials>() {}.type)
          } catch (e: IOException) {
            Timber.e(e.localizedMessage)
            null
          }

          // Display Ad
          val adUnitId: String? = credentials?.ads?.adMob?.adLargeBannerHomeRaces

          if (adUnitId != null) {
            adView = AdView(ctx)

            // The placeholder is sized to this same format so the slot keeps the ad's dimensions
            // before it loads.
            adView!!.setAdSize(AdSize.MEDIUM_RECTANGLE)

            adView!!.adUnitId = adUnitId

            // Adjust the size of the placeholder based on the ad size
            adjustPlaceholderSize(binding, AdSize.MEDIUM_RECTANGLE)

            adView!!.adListener = object : AdListener() {
              override fun onAdLoaded() {
                adBinding?.adPlaceholder?.visibility = View.GONE
                adBinding?.adContainer?.visibility = View.VISIBLE

                adView?.let {
                  // The paid-event listener is attached only after a successful load.
                  it.setOnPaidEventListener { adValue ->
                    val paidEventHandler = AdMobUtils.getPaidEventHandler(it)
                    paidEventHandler(adValue)
                  }
                }
              }

              override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)

                Timber.tag("TEMP - AD")
                  .e("TEMP - RaceList ad failed to load - Code:${error.code} - Message:${error.message} - Domain:${error.domain} - Cause:${error.cause} - String:${error}")

                // On failure the placeholder takes the slot back.
                adBinding?.adPlaceholder?.visibility = View.VISIBLE
                adBinding?.adContainer?.visibility = View.GONE
              }
            }

            // Initiate a generic request to load it with an ad
            val adRequest = AdRequest.Builder().build()
            adView!!.loadAd(adRequest)
          }
        } else {
          // addView needs a view without a parent, so the shared AdView is detached from the row
          // it was last bound into.
          val parent = adView!!.parent
          val formatParent = parent as? FrameLayout
          formatParent?.removeView(adView)
        }

        adView?.let { binding.adContainer.addView(it) }
      } else {
        binding.viewAdContainer.visibility = View.GONE
      }
    }

    // Add Race View
    binding.raceItem.setup(
      race = race,
      raceStatus = raceStatus,
      meeting = meeting,
      hasFavorite = hasFavorite,
      replay = replay,
      replayCb = replayCb
    )
  }

  /**
   * Adjust the size of the placeholder based on the ad size.
   */
  private fun adjustPlaceholderSize(binding: GroupieItemRaceBinding, adSize: AdSize) {
    // Calculate the width and height based on the ad size
    val widthInPixels = adSize.getWidthInPixels(ctx)
    val heightInPixels = adSize.getHeightInPixels(ctx)

    // Get a reference to the ImageView that serves as the ad placeholder
    val placeholderImageView = binding.adPlaceholder

    // Get the layout parameters of the ImageView
    val layoutParams = placeholderImageView.layoutParams

    // Set the width and height of the layout parameters to match the ad size
    layoutParams.width = widthInPixels
    layoutParams.height = heightInPixels

    // Set the modified layout parameters back to the ImageView
    placeholderImageView.layoutParams = layoutParams
  }

  override fun getLayout(): Int = R.layout.groupie_item_race

  companion object {
    var adView: AdView? = null
    var adBinding: GroupieItemRaceBinding? = null

    /** Releases the shared ad with the screen that shows it; the next row at position 4 builds a new one. */
    fun destroyAd() {
      adView?.destroy()
      adView = null
      adBinding = null
    }
  }
}
