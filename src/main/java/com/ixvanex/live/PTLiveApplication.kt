/*
 * Boots the application process. onCreate loads credentials from resources, may start a second
 * Firebase app named dataDB, clears Firestore caches on some days, starts the ad, analytics,
 * consent and push SDKs, logs in through the global store and registers the messaging token. The
 * trackers start in a restrictive state: Adjust disabled, Amplitude opted out and Meta
 * auto-logging off. checkConsentStatus then sets each one to match the Didomi vendor consents,
 * first when Didomi is ready and again on every consent change. The store and its thunk middleware
 * are top-level values.
 */
package com.ixvanex.live

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDexApplication

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.amplitude.api.Amplitude
import com.blongho.country_data.World
import com.facebook.FacebookSdk
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.google.firebase.ktx.initialize
import com.google.firebase.messaging.FirebaseMessaging
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.redux.reducers.appReducer
import com.ixvanex.live.redux.states.AppState
import com.ixvanex.live.redux.thunks.ProfileThunks
import com.ixvanex.live.revenuecat.PurchaseInstance
import com.ixvanex.live.services.FCMTokenManager
import com.ixvanex.live.utils.GetResources
import com.ixvanex.live.utils.PrefUtils
import com.rekotlin.core.Store
import com.rekotlin.thunk.createThunksMiddleware
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleAds
import com.vungle.ads.VungleError
import com.vungle.ads.VunglePrivacySettings
import com.wonderpush.sdk.WonderPush

import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener

import java.util.Calendar

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

import timber.log.Timber

class PTLiveApplication : MultiDexApplication() {

    /**
     * onCreate replaces this value. If reading the resources fails, the default instance is kept,
     * and Adjust, Didomi and Vungle start only when their key in it is non-null.
     */
    var credentials = Credentials()



    override fun onCreate() {
        super.onCreate()

        credentials = GetResources.getCredentialsResources(this) ?: Credentials()
        val credentialGoogle = GetResources.getCredentialGoogleResources(this)

        if (credentialGoogle != null) {
            val credentialsDataDB = FirebaseOptions.Builder()
                .setProjectId(credentialGoogle.projectID)
                .setApplicationId(credentialGoogle.applicationID)
                .setApiKey(credentialGoogle.apiKey)
                .build()
            // The name dataDB is how resetPersistence later finds this app through Firebase.app.
            Firebase.initialize(this, credentialsDataDB, "dataDB")
        }

        // Firestore allows clearing persistence only before an instance is used, so this step
        // comes ahead of the SDK setup and the login dispatch.
        resetPersistence()

        initSDKs()
        // This runs after initSDKs, so Koin and the SDKs are already started when the login thunk
        // goes through the store.
        store.dispatch(ProfileThunks.LoginWithoutCredentials(this))


        // Only a successful token fetch is passed to FCMTokenManager, and a failed fetch is not
        // handled here.
        FirebaseMessaging.getInstance().token.addOnSuccessListener {
            FCMTokenManager.register(it)
        }

        PrefUtils.resetPageViewCount(this)
    }

    fun resetPersistence() {
        // The caches are cleared only on even days of the month. The 14th clears and the 15th does
        // not, and because 31 and 1 are both odd, two days in a row can pass without a clear.
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) % 2 == 0) {
            Firebase.firestore.clearPersistence()
            Firebase.firestore(Firebase.app("dataDB")).clearPersistence()
        }
    }

    private fun initSDKs() {
        MobileAds.initialize(applicationContext)
        initAdjustSDK()
        initAmplitudeSDK()
        initDidomiSDK()
        initFacebookSDK()
        initVungle()
        initWonderPush()
        World.init(applicationContext)
        startKoin {
            androidContext(this@PTLiveApplication)
            modules(
                listOf(
                    routerModule,
                    viewModelModule,
                    otherModule,
                    trackerModule,
                    repositoryModule
                )
            )
        }
    }


    private fun initAdjustSDK() {
        credentials.trackers.adjust.appToken?.let {
            val config = AdjustConfig(this, it, AdjustConfig.ENVIRONMENT_PRODUCTION)
            config.setLogLevel(LogLevel.VERBOSE)
            config.setOnAttributionChangedListener { PurchaseInstance.adjustAttributionChange() }
            Adjust.initSdk(config)
            // Adjust is initialised but disabled straight away, and only checkConsentStatus
            // enables it again when the Adjust vendor has consent.
            Adjust.disable()
        }
    }

    private fun initAmplitudeSDK() {
        Amplitude.getInstance().trackSessionEvents(true)
        val appToken = credentials.trackers.amplitude.appToken
        // Tracking starts opted out, and checkConsentStatus clears the opt-out once the Amplitude
        // vendor has consent.
        Amplitude.getInstance().initialize(applicationContext, appToken)
            .enableForegroundTracking(applicationContext as Application)
            .setOptOut(true)
    }

    private fun initDidomiSDK() {
        credentials.didomi.APIKey?.let {
            try {
                Didomi.getInstance().initialize(
                    this, DidomiInitializeParameters(apiKey = it)
                )

                // Consent is first applied, and the change listener attached, only after Didomi
                // reports that it is ready. An exception here is logged and leaves the trackers at
                // their startup settings.
                Didomi.getInstance().onReady {
                    checkConsentStatus()
                    listenToConsents()
                }
            } catch (e: Exception) {
                Timber.e(e, "Error while initializing Didomi SDK")
            }
        }
    }

    private fun initFacebookSDK() {
        FacebookSdk.setAutoInitEnabled(false)
        // Automatic app-event logging stays off until checkConsentStatus turns it on for a Meta
        // vendor that has consent.
        FacebookSdk.setAutoLogAppEventsEnabled(false)
        FacebookSdk.fullyInitialize()
        AudienceNetworkAds.initialize(this)
    }

    private fun initWonderPush() {
        WonderPush.setUserConsent(true)
        WonderPush.initialize(
            this,
            credentials.wonderPush.clientID,
            credentials.wonderPush.clientSecret
        )
        WonderPush.subscribeToNotifications()
    }

    private fun initVungle() {
        val appID = credentials.ads.vungle.appID
        if (appID != null) {
            VungleAds.init(this, appID, object : InitializationListener {
                override fun onSuccess() {
                    // GDPR consent is first reported as not given, then worked out again from
                    // Didomi once it is ready.
                    VunglePrivacySettings.setGDPRStatus(false, null)
                    Didomi.getInstance().onReady { checkConsentStatus() }
                }

                override fun onError(vungleError: VungleError) {
                    Timber.tag("VUNGLE").d("onError(): ${vungleError.localizedMessage}")
                }
            })
        }
    }



    /**
     * Reads the vendors that have global consent and sets each SDK to match, while a null vendor
     * id leaves that SDK at its startup state. For example, if the enabled set holds the Adjust id
     * but not the Amplitude id, Adjust is enabled and Amplitude stays opted out.
     */
    fun checkConsentStatus() {
        val enabledVendors = Didomi.getInstance().userStatus.vendors.globalConsent.enabled
        val firebaseAnalytic = credentials.didomi.vendorsIDs.firebaseAnalytics
        val adjust = credentials.didomi.vendorsIDs.adjust
        val amplitude = credentials.didomi.vendorsIDs.amplitude
        val meta = credentials.didomi.vendorsIDs.meta
        val vungle = credentials.didomi.vendorsIDs.vungle

        // Verifica o valor do Firebase e define os consentimentos de armazenamento de análise
        firebaseAnalytic?.let {
            val analyticsStatus = if (enabledVendors.contains(it)) {
                ConsentStatus.GRANTED
            } else {
                ConsentStatus.DENIED
            }

            // One status is used for all four consent types, so analytics storage and ad storage
            // are granted or denied together.
            FirebaseAnalytics.getInstance(this).setConsent(
                 mapOf(
                     ConsentType.ANALYTICS_STORAGE to analyticsStatus,
                     ConsentType.AD_STORAGE to analyticsStatus,
                     ConsentType.AD_USER_DATA to analyticsStatus,
                     ConsentType.AD_PERSONALIZATION to analyticsStatus
                )
            )
        }





        // Atualiza o Adjust com base no consentimento
        adjust?.let {
            if (enabledVendors.contains(it)) {
                Adjust.enable()
            } else {
                Adjust.disable()
            }
        }

        // Atualiza o Amplitude
        amplitude?.let {
            // Opt-out is the inverse of consent, so a vendor with consent gives false.
            val optMode = !enabledVendors.contains(it)
            Amplitude.getInstance().setOptOut(optMode)
        }

        // Atualiza o Meta
        meta?.let {
            FacebookSdk.setAutoLogAppEventsEnabled(enabledVendors.contains(it))
        }

        // Atualiza o Vungle
        vungle?.let {
            VunglePrivacySettings.setGDPRStatus(enabledVendors.contains(it), null)
        }
    }



    fun listenToConsents() {
        // Each call adds a new listener, and this method is called from the Didomi ready callback
        // in initDidomiSDK.
        Didomi.getInstance().addEventListener(object : EventListener() {
            override fun consentChanged(event: ConsentChangedEvent) {
                checkConsentStatus()
            }
        })
    }
}

val thunksMiddleware = createThunksMiddleware<AppState>()
/**
 * The store is built once with an empty AppState, and the thunks middleware lets thunk objects,
 * such as the login thunk in onCreate, be dispatched.
 */
val store = Store(
    reducer = ::appReducer,
    state = AppState(),
    middleware = listOf(thunksMiddleware))
