/*
 * Sets up the RevenueCat SDK from the bundled credentials, links the Adjust ad ID to it, and
 * checks the user's subscription. getOrSetRevenueCatSdk must run first, because the other methods
 * use Purchases.sharedInstance. checkActivePurchase asks RevenueCat for customer info, keeps the
 * entitlement's active flag in isPremium and dispatches it to the store. When the entitlement
 * exists, it also has Google Play Billing acknowledge any unacknowledged subscription purchases.
 */
package com.ixvanex.live.revenuecat

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.OnAdidReadListener
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.ixvanex.live.store
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.redux.actions.ConfigurationAction
import com.ixvanex.live.utils.GetResources
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import timber.log.Timber

object PurchaseInstance {

     /**
      * Shared subscription flag, written only in checkActivePurchase's callback; it is false when
      * the entitlement is absent or inactive.
      */
     var isPremium = false

    /**
     * The context must be non-null, because it is both read for credentials and passed to the
     * configuration builder.
     */
    fun getOrSetRevenueCatSdk(context: Context?) {

        Purchases.debugLogsEnabled = true

        // Read the Credentials data class from the bundled credentials.json
        val credentials = GetResources.jsonTo<Credentials>(context!!, "credentials.json")

        PurchasesConfiguration.Builder(context, credentials?.revenueCat?.aPIKey.toString()).build()
            .also {
                // Configures the process-wide Purchases instance, which adjustAttributionChange
                // then reads through sharedInstance.
                Purchases.configure(it)
            }

        // ---- Adjust SetUp ----//
        // Adjust: pass the Adjust ID to RevenueCat
        adjustAttributionChange()
    }


    /**
     * The Adjust ID arrives asynchronously, so setAdjustID runs inside the listener rather than
     * here.
     */
    fun adjustAttributionChange() {
        // collect common attributes
        Purchases.sharedInstance.collectDeviceIdentifiers()

        //  Adjust ad identifier
        Adjust.getAdid(OnAdidReadListener {
            //pass the retrieved Adjust ID to Purchases
            Purchases.sharedInstance.setAdjustID(it)
        })
    }

     fun checkActivePurchase(context: Context){

        Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {
            override fun onReceived(customerInfo: CustomerInfo) {

                // Read the Credentials data class from the bundled credentials.json
                val credentials = GetResources.jsonTo<Credentials>(context, "credentials.json")
                val entitlementId = credentials?.revenueCat?.aboApponlyPtliveMensuel?.entitlementID.toString()


                // An entitlement present in the map may still be inactive, so isPremium takes its
                // isActive flag; for example, an expired subscription that is still listed yields
                // false.
                if (customerInfo.entitlements[entitlementId] != null) {

                    // The acknowledgement runs asynchronously and does not hold up the dispatch
                    // below.
                    getPurchases(context = context)

                    isPremium = customerInfo.entitlements[entitlementId]!!.isActive


                    store.dispatch(ConfigurationAction.SubscriptionStatus(isSubscribed = isPremium))
                } else {
                    isPremium = false
                    store.dispatch(ConfigurationAction.SubscriptionStatus(isSubscribed = isPremium))
                }
            }

            // Errors are only logged, so isPremium and the store keep their previous values.
            override fun onError(error: PurchasesError) {
                Timber.d(error.message)
            }
        })
    }


    fun getPurchases(context: Context) {

        // A new BillingClient is built and connected on each call.
        val client = BillingClient.newBuilder(context)
            .setListener { billingResult, list ->
                val responseCode = billingResult.responseCode
                when (responseCode) {

                    BillingClient.BillingResponseCode.OK -> {

                    }
                }
            }.enablePendingPurchases().build()

        client.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {

            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Purchases are queried only once setup succeeds; any other setup result ends the
                // work here.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    //Query the subscription purchases
                    client.queryPurchasesAsync(BillingClient.SkuType.SUBS)
                    { result, purchasesList ->
                        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                            //Loop through all the purchases
                            for (purchase in purchasesList) {
                                //Get the purchase token
                                val purchaseToken = purchase.purchaseToken

                                // Only unacknowledged subscriptions are acknowledged, each by its
                                // own purchase token, and the outcome is only logged.
                                if (!purchase.isAcknowledged) {
                                    val acknowledgePurchaseParams =
                                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()

                                    client.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                            //Purchase acknowledged successfully
                                            Timber.d("Purchase acknowledged successfully")
                                        } else {
                                            //An error occurred while acknowledging the purchase
                                            Timber.d("Error occurred while acknowledging the purchase")
                                        }
                                    }
                                }
                            }
                        } else {
                            //An error occurred while querying purchases
                        }
                    }
                }
            }
        })
    }
}
