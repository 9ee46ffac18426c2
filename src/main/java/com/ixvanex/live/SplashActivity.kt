/*
 * Keeps a splash screen up while it starts loading data, then opens MainActivity once the store
 * shows the data has arrived. onCreate reads the purchase state, may preload an app-open ad, asks
 * for update info and counts paywall sessions. getConfigs dispatches configuration thunks one
 * after another on a background coroutine. A separate Volley request writes the user's country
 * into store state. From onStart the activity watches the store as a two-flag SplashState, and
 * newState navigates away once both flags are true.
 */
package com.ixvanex.live

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.beust.klaxon.JsonObject
import com.beust.klaxon.Klaxon
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.ixvanex.live.adManager.AdFrequencyManager
import com.ixvanex.live.databinding.ActivitySplashBinding
import com.ixvanex.live.models.UserCountryResponse
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.redux.actions.MainActions
import com.ixvanex.live.redux.thunks.ConfigurationThunks
import com.ixvanex.live.redux.thunks.MainThunks
import com.ixvanex.live.repositories.api.Endpoints
import com.ixvanex.live.revenuecat.PurchaseInstance
import com.ixvanex.live.tracking.EventTrackerForAdjust
import com.ixvanex.live.utils.AdMobUtils
import com.ixvanex.live.utils.DateUtils
import com.ixvanex.live.utils.GetResources
import com.ixvanex.live.utils.PrefUtils
import com.ixvanex.live.utils.UpdateChecker
import com.ixvanex.live.utils.paywall.PaywallManager
import com.rekotlin.core.StoreSubscriber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.io.IOException
import java.lang.reflect.Type

/**
 * Stays on screen until the store has at least one operator and at least one soldalor race, then
 * hands off to MainActivity. The data is requested in onCreate and observed from onStart to
 * onStop.
 */
class SplashActivity : AppCompatActivity(), StoreSubscriber<SplashActivity.SplashState> {
    /**
     * Null until the remote-config chain in checkMandatoryVersion finishes. After that it maps
     * version codes, as strings, to the flag passed to MainActions.CheckIsForced.
     */
    internal var mandatoryUpdateVersions : Map<String,Boolean>? = null

    /**
     * Coroutines from getConfigs run on one dedicated thread named "splash", so store dispatches
     * happen off the main thread and one at a time.
     */
    private val scope = CoroutineScope(newSingleThreadContext("splash"))

    // Lazy injection of the adjust tracker
    private val trackerAdjust: EventTrackerForAdjust by inject()

    /** Binding */
    private lateinit var binding: ActivitySplashBinding

    /** App update checker */
    private lateinit var appUpdater: UpdateChecker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //ADJUST
        trackerAdjust.firstPageLoaded()

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        /** Fetch All configs */
        getConfigs(this)

        /** Check payment is set up */
        PurchaseInstance.getOrSetRevenueCatSdk(this)
        PurchaseInstance.checkActivePurchase(this)

        /***
         1 - If user is subscribed, we ignore ads fetching
         */
         val isFirstOpening = PrefUtils.getPrefBoolean(this, "OnboardingPrefs", "ShowOnboarding", true)
        // Ads are loaded only when isSubscribed is exactly false, so a null value also skips them.
        // isFirstOpening is true when the preference has never been written, so the first launch
        // never preloads an ad.
        if (store.state.configurationState.isSubscribed == false && !isFirstOpening){
            val res = GetResources
            // Only IOException is caught here, so a missing credentials asset gives null
            // credentials and no ad request.
            val credentials: Credentials? = try {
                val json = assets.open("credentials.json")
                    .bufferedReader()
                    .use { it.readText() }
                val credentialsType = object : TypeToken<Credentials>() {}.type
                Gson().fromJson(json, credentialsType)
            } catch (io: IOException) {
                Timber.e("${io.localizedMessage}")
                null
            }

            /*********************************Fetch OPEN ADS***************************/
             credentials?.ads?.adMob?.adInterstitialOpening?.let {
                // Runs only when every field from ads down to the opening ad unit id is non-null;
                // `it` is that ad unit id.
                AdRequest.Builder().build().also {  adRequest ->
                    AppOpenAd.load(this, it, adRequest, object : AppOpenAd.AppOpenAdLoadCallback() {
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            Timber.tag("RunnerListFragment").d(adError.toString())
                        }

                        override fun onAdLoaded(appOpenAd: AppOpenAd) {
                            Timber.tag("RunnerListFragment").d("Ad is loaded.")
                            // Forwards every paid-event value of this ad to the handler that
                            // AdMobUtils builds for it.
                            appOpenAd.setOnPaidEventListener { adValue: AdValue ->
                                AdMobUtils.getPaidEventHandler(appOpenAd).invoke(adValue)
                            }
                            // The loaded ad is only stored here for later use; this activity never
                            // shows it.
                            AdFrequencyManager.mOpeningAd = appOpenAd
                        }
                    })
                }
            }
        }
        /** Check update */
        appUpdater = UpdateChecker(this)
        val appUpdateInfoTask = appUpdater.appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener {
            // The version code is turned into a String so it can match the string keys of the
            // remote-config map.
            checkMandatoryVersion(it.availableVersionCode().toString())
        }

        // Initialize the session count
        if (PaywallManager.getSessionCount(this) == 0) {
            PaywallManager.setFirstSessionDate(this)
        }

        // Update session count and trigger paywall
        PaywallManager.triggerOpening(this)
        // triggerOpening runs before the increment, so it sees the count from before this launch.
        PaywallManager.incrementSessionCount(this)

    }

    /**
     * fetch(0) sets a zero minimum fetch interval, so fresh values are fetched instead of cached
     * ones. activate then makes them current before "mandatory_versions" is read. The value is
     * parsed as a JSON object into a map. For example, {"42": true} with newVersion "42"
     * dispatches CheckIsForced(true), and with newVersion "43" nothing is dispatched.
     */
    private fun checkMandatoryVersion(newVersion: String) {
        FirebaseRemoteConfig.getInstance()
            .fetch(0)
            .addOnSuccessListener {
                FirebaseRemoteConfig.getInstance()
                    .activate()
                    .addOnSuccessListener {
                        val mandatory_versions = FirebaseRemoteConfig.getInstance().getValue("mandatory_versions").asString()
                        val klaxon = Klaxon()
                        mandatoryUpdateVersions = klaxon.fromJsonObject(
                            klaxon.parser(Map::class).parse(mandatory_versions.reader())
                                    as JsonObject, Map::class.java, Map::class) as Map<String,Boolean>? ?: emptyMap()
                        // Non-null here because the elvis above turns a null result into an empty
                        // map.
                        mandatoryUpdateVersions!!.forEach { m ->
                            if (m.key == newVersion) {
                                store.dispatch(MainActions.CheckIsForced(m.value))
                            }
                        }
                    }
            }
            .addOnFailureListener {
                Timber.d(it.message)
            }
    }

    private fun startIntent() {
        // CLEAR_TOP removes any activities above an existing MainActivity in the task instead of
        // stacking a new one on top.
        val i = Intent(this, MainActivity::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(i)
    }

    /**
     * The country request goes through Volley's own queue and runs alongside the dispatches below,
     * with no ordering between them.
     */
    private fun getConfigs(context: Context) {

        /** USER COUNTRY RESPONSE */
        requestGetUserCountry(context)
        /** Get All configurations datas in order
         * Race API is requested for Yesterday and Tomorrow races on fetchOperatorBetTypes
         */

        scope.launch {
            // The whole numbered sequence holds dispatchMutex, so no other block that takes the
            // same lock can dispatch in the middle of it.
            dispatchMutex.withLock {
                // 1 — Fetch A/B tests
                store.dispatch(ConfigurationThunks.fetchABTests())

                // 2 — Fetch Operators list
                store.dispatch(ConfigurationThunks.Configuration.getOperatorsList(context))

                // 3 — Fetch Filters list
                store.dispatch(ConfigurationThunks.Configuration.getFiltersList(context))

                // 4 — Operator Bet Types
                store.dispatch(MainThunks.Races.fetchOperatorBetTypes(DateUtils.yesterday(), DateUtils.tomorrow()))

                // last — Ads
                store.dispatch(ConfigurationThunks.Configuration.getAdsData(context))
            }
        }
    }

    private fun requestGetUserCountry(ctx: Context?) {

        // Credentials are read from the bundled asset again. With a null context or an unreadable
        // asset they stay null, and the request below is still sent.
        val credentials: Credentials? = if (ctx != null) {
            try {
                val json = ctx.assets.open("credentials.json")
                    .bufferedReader()
                    .use { it.readText() }
                val credentialsType = object : TypeToken<Credentials>() {}.type
                Gson().fromJson(json, credentialsType)
            } catch (io: IOException) {
                Timber.e("${io.localizedMessage}")
                null
            }
        } else null

        // Get base URL from credentials
        val BASEURL = credentials?.affiliation?.baseURL ?: ""

        val endpoints = Endpoints.USER_COUNTRY
        val url = endpoints.getURL(arrayListOf(BASEURL))
        // A Guava TypeToken gives Gson the nullable UserCountryResponse type to deserialize into.
        val userCountryResponseType: Type = object : com.google.common.reflect.TypeToken<UserCountryResponse?>() {}.type

        // Initialize the Volley request queue
        val queue = Volley.newRequestQueue(ctx)

        Timber.d("VolleyCheck Making GET request to: $url")

        // Set up the GET request
        val stringRequest = StringRequest(
            Request.Method.GET,
            url,
                { response ->
                    Timber.d("VolleyCheck Response: $response")

                    // Gson can return null, for example on an empty body, and an unparsable body
                    // gives null too; in that case the country is left unchanged.
                    val res: UserCountryResponse? = try {
                        Gson().fromJson(response, userCountryResponseType)
                    } catch (e: JsonParseException) {
                        null
                    }

                    // Update global user country
                    if (res!= null){
                        // The country is written straight onto the state object instead of through
                        // a dispatched action.
                        store.state.userCountry = res.country
                        Timber.tag("UserCountryResponse").d(res.country)
                    }

                },
                { error ->
                    Timber.e(error, "VolleyCheck Volley error occurred: %s", error.message)

                    // Log additional error details if available
                    val networkResponse = error.networkResponse
                    // Volley leaves networkResponse null when no HTTP response arrived, such as on
                    // a timeout or a lost connection. In that case only the message above is
                    // logged.
                    if (networkResponse != null) {
                        Timber.e("VolleyCheck Status code: ${networkResponse.statusCode}")
                        val data = networkResponse.data
                        // The raw response bytes are decoded with the platform's default charset.
                        val responseString = String(data)
                        Timber.e("VolleyCheck Response data: $responseString")
                    }

                    if (error != null) {
                        Timber.tag("UserCountryError").d(error.toString())
                    }
                }
        )

        // Add the request to the Volley request queue
        queue.add(stringRequest)
    }

    override fun onStart() {
        super.onStart()
        // Every store update is reduced to two flags. The operators flag is false when the item or
        // its list is null or empty. For example, three operators and no soldalor races give
        // (true, false), so the splash stays.
        store.subscribe(this) {
            new ->
            new.select { state ->
                SplashState(
                    !state.configurationState.operators.item?.operators.isNullOrEmpty(),
                    state.mainState.soldalorRaces.items.isNotEmpty()
                )
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // With no subscription while stopped, navigation cannot fire in the background. onStart
        // subscribes again and re-checks the state.
        store.unsubscribe(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // newState may already have removed this subscriber before navigating, so this call and
        // the one in onStop can run after it is gone.
        store.unsubscribe(this)
    }

    override fun newState(state: SplashState) {
        // Both flags are needed. The activity unsubscribes before starting MainActivity, so later
        // store updates cannot launch it again.
        if(state.areOperatorsFilled && state.areSoldalorRacesFilled){
            store.unsubscribe(this)
            startIntent()
        }
    }

    /**
     * This is declared after onCreate but set up when the activity is constructed, so it already
     * exists when getConfigs' coroutine locks it.
     */
    private val dispatchMutex = Mutex()

    /**
     * As a data class, two states with the same flags are equal.
     */
    data class SplashState(
        val areOperatorsFilled : Boolean,
        val areSoldalorRacesFilled : Boolean
    )
}
