/*
 * Renders one meeting row in a Groupie list: it fills in the flag, PMU number, hour, name, race
 * count, discipline, race timeline and operator view, and a tap toggles its ExpandableGroup and
 * reports the new state to an optional listener. The row bound at position 2 also hosts a medium
 * rectangle ad, unless the user is subscribed or the A/B test hides ads. The AdView and its loaded
 * flag live in the companion object, so one ad is shared by all items and moved into whichever row
 * binds there. destroyAd releases it.
 */
package com.ixvanex.live.features.lists.meeting.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.blongho.country_data.World
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvanex.live.R
import com.ixvanex.live.databinding.GroupieItemMeetingBinding
import com.ixvanex.live.models.ABTests
import com.ixvanex.live.models.Meeting
import com.ixvanex.live.models.SoldalorOperator
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.services.FlagService
import com.ixvanex.live.store
import com.ixvanex.live.utils.AdMobUtils
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.viewbinding.BindableItem
import java.io.IOException
import timber.log.Timber

class MeetingItem(val meeting: Meeting, private val listener: MeetingItemListener?, val ctx: Context) :
  BindableItem<GroupieItemMeetingBinding>(), ExpandableItem {
  /**
   * Groupie assigns this through setExpandableGroup; a tap before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var expandableGroup: ExpandableGroup

  override fun initializeViewBinding(view: View): GroupieItemMeetingBinding {
    return GroupieItemMeetingBinding.bind(view)
  }

  override fun bind(binding: GroupieItemMeetingBinding, position: Int) {
    binding.root.setOnClickListener {
      // Toggling first means isExpanded already reports the new state when choosing which callback
      // to send.
      expandableGroup.onToggleExpanded()
      if (expandableGroup.isExpanded) {
        listener?.animate(position)
        listener?.didExpandMeeting(meeting.id)
      } else {
        listener?.didCollapseMeeting(meeting.id)
      }
    }

    // Read on every bind, so a change in subscription or A/B test only shows once the row is bound
    // again.
    val configurationState = (store.state as AppState).configurationState
    val isSubscribed = configurationState.isSubscribed
    // A null test item counts as not hiding ads.
    val abTests = configurationState.abTests.item as ABTests?
    val hideAds = abTests != null && abTests.shouldHideAds

    if (isSubscribed || hideAds) {
      binding.adViewContainer.visibility = View.GONE
    } else {
      // Rows are recycled, so every other position must hide the container explicitly, or a reused
      // view would keep the ad area.
      if (position == 2) {
        binding.adViewContainer.visibility = View.VISIBLE
        // adLoaded is shared, so a row bound after the load shows the ad at once instead of the
        // placeholder.
        binding.adPlaceholder.visibility = if (adLoaded) View.GONE else View.VISIBLE
        if (adLoaded) binding.adContainer.visibility = View.VISIBLE

        // If credentials.json cannot be read, the error is logged and adView stays null, so the
        // next bind at position 2 tries again.
        if (adView == null) {
          val credentials: Credentials? = try {
            val json = ctx.assets.open("credentials.json").bufferedReader().use { it.readText() }
            Gson().fromJson<Credentials>(json, object : TypeToken<Credentials>() {}.type)
          } catch (e: IOException) {
            Timber.e(e.localizedMessage)
            null
          }
          // A null anywhere in this chain skips ad creation, and the row shows only the
          // placeholder.
          credentials?.ads?.adMob?.adLargeBannerHomeMeetings?.let { adUnitId ->
            adView = AdView(ctx).apply {
              adSize = AdSize.MEDIUM_RECTANGLE
              this.adUnitId = adUnitId
              val adSize = AdSize.MEDIUM_RECTANGLE
              // Sizing the placeholder to the ad's pixel size keeps the row from changing height
              // when the ad replaces it.
              adjustPlaceholderSize(binding, adSize)

              adListener = object : AdListener() {
                override fun onAdLoaded() {
                  adLoaded = true
                  binding.adPlaceholder.visibility = View.GONE
                  binding.adContainer.visibility = View.VISIBLE
                  adView?.let {
                    // The paid event listener is attached only after a successful load.
                    it.setOnPaidEventListener { adValue ->
                      AdMobUtils.getPaidEventHandler(it)(adValue)
                    }
                  }
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                  super.onAdFailedToLoad(adError)
                  Timber.tag("TEMP - AD")
                    .e("TEMP - MeetingList ad failed to load - Code:${adError.code} - Message:${adError.message} - Domain:${adError.domain} - Cause:${adError.cause} - String:${adError}")
                  // Resetting the flag makes later binds show the placeholder again.
                  adLoaded = false
                  binding.adPlaceholder.visibility = View.VISIBLE
                  binding.adContainer.visibility = View.GONE
                }
              }
              loadAd(AdRequest.Builder().build())
            }
          }
        }

        (adView?.parent as? ViewGroup)?.removeView(adView)
        adView?.let { binding.adContainer.addView(it) }
      } else {
        binding.adViewContainer.visibility = View.GONE
      }
    }

    val meetingRaces = meeting.getMeetingRaces()
    if (meetingRaces.isNotEmpty()) {
      val nextRace = meeting.getNextRace()

      binding.itemMeetingCountryFlag.setImageResource(meeting.country.let {
        World.getFlagOf(FlagService.get(it))
      })
      binding.itemMeetingPmuNumber.text =
        binding.root.resources.getString(R.string.meeting_pmu_number, meeting.pmuNumber)
      binding.itemMeetingHour.text = meeting.getFormattedLocalHour()
      binding.meetingItemMeetingName.text = meeting.name
      binding.itemMeetingRaceCount.text =
        binding.root.resources.getString(R.string.meeting_race_count, meeting.getMeetingRaces().size)
      binding.itemMeetingNextRaceDiscipline.text = meeting.getFormattedSpecialty(binding.root.resources)

      binding.racesTimeline.setData(meetingRaces, nextRace)

      // The set keeps growing across races, so each race with operator data is passed its own
      // operators plus those of all earlier races; the last such race decides what the view shows.
      val allowedOperators = mutableSetOf<SoldalorOperator>()
      meetingRaces.forEach { race ->
        allowedOperators.addAll(race.allowedOperators)
        if (!race.operatorData.isNullOrEmpty()) {
          binding.meetingItemOperatorView.setData(race.operatorData, allowedOperators.toList())
        }
      }
    }
  }

  private fun adjustPlaceholderSize(viewBinding: GroupieItemMeetingBinding, adSize: AdSize) {
    // Converted with this context's screen density.
    val adWidth = adSize.getWidthInPixels(ctx)
    val adHeight = adSize.getHeightInPixels(ctx)

    val adPlaceholder = viewBinding.adPlaceholder

    val params = adPlaceholder.layoutParams.apply {
      width = adWidth
      height = adHeight
    }
    adPlaceholder.layoutParams = params
  }

  override fun getLayout() = R.layout.groupie_item_meeting

  override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
    this.expandableGroup = onToggleListener
  }

  companion object {
    // One ad view shared by all meeting items; it is moved into whichever item binds at position 2.
    var adView: AdView? = null
    /**
     * Shared with adView, so it is reset together with it in destroyAd.
     */
    private var adLoaded = false

    /** Releases the shared ad with the screen that shows it; the next row at position 2 builds a new one. */
    fun destroyAd() {
      adView?.destroy()
      adView = null
      adLoaded = false
    }
  }
}
