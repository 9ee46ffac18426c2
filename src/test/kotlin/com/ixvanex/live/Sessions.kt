/*
 * Puts back, between tests that share one JVM, the state a fresh launch of the app starts from.
 * Preferences are written with commit(), which writes synchronously, so a launch right afterwards
 * sees them. newProcess adds the in-memory part on top of pastIntroductions: the paywall, the ad
 * and push-popup session flags, the premium flag, and the store's subscription and reward status.
 * adsShown lets tests count full-screen ads by comparing its value before and after an action.
 */
package com.ixvanex.live

import android.content.Context
import android.content.SharedPreferences
import android.view.ViewGroup
import android.widget.TextView
import com.ixvanex.live.adManager.AdFrequencyManager
import com.ixvanex.live.features.whatsnew.WhatsNewFactory
import com.ixvanex.live.redux.actions.ConfigurationAction
import com.ixvanex.live.revenuecat.PurchaseInstance
import com.ixvanex.live.utils.BuildConfigUtils
import com.ixvanex.live.utils.PushNotifPopupManager
import com.ixvanex.live.utils.paywall.PaywallManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Test helpers: the tests share one JVM, so what a new process of the app starts from is set here. */
object Sessions {
    fun prefs(name: String): SharedPreferences =
        RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)

    /** A user past onboarding and this version's what's new. */
    fun pastIntroductions() {
        prefs("OnboardingPrefs").edit().putBoolean("ShowOnboarding", false).commit()
        prefs(WhatsNewFactory.namespace).edit().putString(WhatsNewFactory.key, BuildConfigUtils.versionName).commit()
    }

    /** A user past onboarding and this version's what's new, in a new process (in-memory flags as at start, unpaid). */
    fun newProcess() {
        pastIntroductions()
        PaywallManager.reset()
        // reset writes a declared field by reflection, so it depends on the field keeping this
        // exact name; isFirstSession goes back to null, not to false.
        reset(AdFrequencyManager, "isFirstSession", null)
        reset(PushNotifPopupManager, "isShownForThisSession", false)
        PurchaseInstance.isPremium = false
        store.dispatch(ConfigurationAction.SubscriptionStatus(false))
        store.dispatch(ConfigurationAction.RewardStatus(false))
    }

    private fun reset(target: Any, field: String, value: Any?) =
        target.javaClass.getDeclaredField(field).apply { isAccessible = true }.set(target, value)

    /** Full-screen ads shown so far (the ad stand-in shows each as a dialog saying "Ad"). */
    fun adsShown(): Int = ShadowDialog.getShownDialogs().count { (it.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? TextView)?.text == "Ad" }
}
