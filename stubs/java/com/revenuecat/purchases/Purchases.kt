// Stand-in for the RevenueCat purchases SDK (com.revenuecat.purchases), which is not served and
// needs the store's billing service: a plain stand-in that answers as a fresh install with no
// purchase (no entitlement, no active subscription). Its catalogue holds the one offering the app
// sells (the monthly subscription its credentials.json names), with no placement set. Only a test's
// own call to setCustomerInfo may change what it answers.
package com.revenuecat.purchases

import android.content.Context
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback

class Purchases private constructor(val configuration: PurchasesConfiguration) {

    private var customerInfo = CustomerInfo(EntitlementInfos(emptyMap()), emptySet())
    private val attributes = mutableMapOf<String, String?>()

    fun collectDeviceIdentifiers() {
        // This value and the Adjust id are only kept in this map and sent nowhere. The SDK sends
        // them to its backend as subscriber attributes.
        attributes["\$deviceIdentifiersCollected"] = "true"
    }

    fun setAdjustID(adjustID: String?) {
        attributes["\$adjustId"] = adjustID
    }

    fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) {
        callback.onReceived(customerInfo)
    }

    private val monthly = Offering("abo_apponly_ptlive_mensuel", listOf(Package("\$rc_monthly", "abo_apponly_ptlive_mensuel")))

    fun getOfferings(callback: ReceiveOfferingsCallback) {
        // current is always null here, so both current and getCurrentOfferingForPlacement give
        // null. In the SDK, current is the offering set as current in the dashboard.
        callback.onReceived(Offerings(null, mapOf(monthly.identifier to monthly)))
    }

    /** For tests only: what the stand-in's store answers from now on. */
    fun setCustomerInfo(customerInfo: CustomerInfo) {
        this.customerInfo = customerInfo
    }

    companion object {
        @JvmStatic
        var debugLogsEnabled: Boolean = false

        private var instance: Purchases? = null

        @JvmStatic
        val sharedInstance: Purchases
            get() = instance
                ?: throw UninitializedPropertyAccessException("Purchases.configure must be called first")

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { instance = it }
    }
}

class PurchasesConfiguration(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context.applicationContext, apiKey)
    }
}

data class CustomerInfo(
    val entitlements: EntitlementInfos,
    val activeSubscriptions: Set<String>
)

data class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo> get() = all.filterValues { it.isActive }

    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

data class EntitlementInfo(val identifier: String, val isActive: Boolean)

data class Offerings(val current: Offering?, val all: Map<String, Offering>) {
    operator fun get(identifier: String): Offering? = all[identifier]

    /** No placement is configured in the stand-in: the current offering serves every placement. */
    fun getCurrentOfferingForPlacement(placementId: String): Offering? = current
}

data class Offering(val identifier: String, val availablePackages: List<Package>)

data class Package(val identifier: String, val offeringIdentifier: String)

data class PurchasesError(val code: Int, val message: String)

fun Purchases.getCustomerInfoWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (CustomerInfo) -> Unit
) = getCustomerInfo(object : ReceiveCustomerInfoCallback {
    override fun onReceived(customerInfo: CustomerInfo) = onSuccess(customerInfo)
    override fun onError(error: PurchasesError) = onError(error)
})

fun Purchases.getOfferingsWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (Offerings) -> Unit
) = getOfferings(object : ReceiveOfferingsCallback {
    override fun onReceived(offerings: Offerings) = onSuccess(offerings)
    override fun onError(error: PurchasesError) = onError(error)
})
