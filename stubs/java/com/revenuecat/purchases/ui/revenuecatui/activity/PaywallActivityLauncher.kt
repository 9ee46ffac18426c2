// Stand-in for the RevenueCat paywall UI (com.revenuecat.purchases.ui.revenuecatui), which is not
// served: no store and no paywall screen here, so launching shows nothing and the handler gets
// Cancelled (on the main thread, as after a closed screen), unless a test's own call to
// PaywallActivityLauncher.setNextResult chose another result.
package com.revenuecat.purchases.ui.revenuecatui.activity

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering

sealed class PaywallResult {
    object Cancelled : PaywallResult()
    data class Purchased(val customerInfo: CustomerInfo) : PaywallResult()
    data class Restored(val customerInfo: CustomerInfo) : PaywallResult()
}

interface PaywallResultHandler {
    fun onActivityResult(result: PaywallResult)
}

class PaywallActivityLauncher private constructor(private val resultHandler: PaywallResultHandler) {

    /**
     * The activity (or fragment) is ignored here. The library registers for an activity result
     * with it, and that must happen before the activity is started.
     */
    constructor(activity: ComponentActivity, resultHandler: PaywallResultHandler) : this(resultHandler)

    constructor(fragment: Fragment, resultHandler: PaywallResultHandler) : this(resultHandler)

    fun launch(offering: Offering? = null) = deliver(offering)

    fun launch(offeringIdentifier: String) = deliver(offeringIdentifier)

    private fun deliver(what: Any?) {
        launches.add(what)
        val result = nextResult ?: PaywallResult.Cancelled
        nextResult = null
        Handler(Looper.getMainLooper()).post { resultHandler.onActivityResult(result) }
    }

    companion object {
        private var nextResult: PaywallResult? = null

        /** Paywalls launched in this process: each Offering, or the identifier it was launched with. */
        @JvmStatic
        val launches = mutableListOf<Any?>()

        /** For tests only: the result the next launched paywall returns. */
        @JvmStatic
        fun setNextResult(result: PaywallResult) {
            nextResult = result
        }
    }
}
