/*
 * Builds ReKotlin thunks that load app configuration and report it through ConfigurationAction:
 * A/B test values come from Firebase Remote Config, while operators, ads and filters come from the
 * "data" subcollections under the Firestore "Configuration" collection of the app named "dataDB".
 * For each of those three, a suspend getter checks connectivity on the IO dispatcher. Online, it
 * returns a thunk that attaches a live snapshot listener. Offline, it downloads a Firestore bundle
 * over HTTP, loads it into the local cache and returns a thunk that reads only the cache. If the
 * bundle stream cannot be opened, a cache-only "simple" thunk is returned instead, and when that
 * finds nothing it launches the cache-reading thunk. The handle functions turn document changes
 * into RequestSuccess actions, while listener and read failures become RequestsError.
 */
package com.ixvanex.live.redux.thunks

import android.content.Context
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Source
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixvanex.live.models.ABTests
import com.ixvanex.live.models.AdsConfiguration
import com.ixvanex.live.models.FreeFilters
import com.ixvanex.live.models.OperatorsData
import com.ixvanex.live.others.Credentials
import com.ixvanex.live.redux.actions.ConfigurationAction
import com.ixvanex.live.redux.states.AppState
import com.rekotlin.core.Action
import com.ixvanex.live.utils.GetResources
import com.rekotlin.core.DispatchFunction
import com.rekotlin.thunk.Thunk
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

object ConfigurationThunks {

	/**
	 * Activation is chained inside the fetch success listener, so values are activated only after
	 * a successful fetch; neither task has a failure listener, so a failed fetch or activate
	 * dispatches nothing at all.
	 */
	fun fetchABTests() = Thunk<AppState> { dispatch: (Action) -> Unit, _: () -> AppState ->

		// Get remote config, fetched without cache expiration
		val remoteConfig = FirebaseRemoteConfig.getInstance()
		remoteConfig.fetch(0)
			.addOnSuccessListener {
				remoteConfig.activate().addOnSuccessListener {

					// Built only after activate succeeds, so ABTests reads the newly activated
					// values rather than the previous ones.
					val abTests = ABTests.init(remoteConfig)
					dispatch(ConfigurationAction.SetABTests(abTests))

				}
			}

	}

    /**
     * The three configuration kinds each follow the same sequence: a connectivity getter, a bundle
     * loader, a private stream opener, a cache reader, a simple cache fetch and a snapshot
     * handler.
     */
    object Configuration {
        /**
         * The thunk is assigned inside withContext and returned after it; both branches assign it,
         * so the non-null assertion holds. The offline branch suspends here through the bundle
         * download and load before anything is returned.
         */
        suspend fun getOperatorsList(context: Context?): Thunk<AppState> {
            var thunk: Thunk<AppState>? = null
            withContext(Dispatchers.IO) {
                thunk = if (!GetResources.hasAnyConnection(context)) {
                    // Offline: the configuration comes from the Firestore bundle
                    fetchOperatorFromBundle(context)
                }else{
                    // The listener is never removed and fires again on every later change to the
                    // collection, so one RequestsStart can be followed by many RequestSuccess or
                    // RequestsError dispatches.
                    Thunk<AppState> { dispatch, _ ->
                        dispatch(ConfigurationAction.Configuration.RequestsStart())
                        // Firebase.app throws IllegalStateException if no FirebaseApp named
                        // "dataDB" has been initialised before the thunk runs.
                        val dataDB = Firebase.firestore(Firebase.app("dataDB"))
                        dataDB.collection("Configuration").document("Operators")
                            .collection("data")
                            .addSnapshotListener { snapshot, e ->
                            if (e != null) {
                                // Sends the exception text as the error.
                                dispatch(
                                    ConfigurationAction.Configuration.RequestsError().apply {
                                        error = e.localizedMessage
                                    }
                                )
                                return@addSnapshotListener
                            }
                            // A null snapshot with no error dispatches nothing, which leaves the
                            // request started without an outcome.
                            if (snapshot != null) {
                                // On the first snapshot every document arrives as an ADDED change;
                                // later snapshots carry only the documents that changed.
                                handleOperatorsQuerySnapshot(snapshot, dispatch)
                            }
                        }
                    }
                }
            }
            return thunk!!
        }

         /**
          * The bundle URL comes from credentials.json. If the file or its bundle field is missing,
          * bundleURL is null and the path becomes "null/ptliveConfig"; URL rejects that for
          * lacking a protocol, the opener returns null, and the simple cache fetch is used.
          */
         suspend fun fetchOperatorFromBundle(context: Context?): Thunk<AppState> {
            val dataDB = Firebase.firestore(Firebase.app("dataDB"))
            val bundleURL = GetResources.jsonTo<Credentials>(context, "credentials.json")?.bundle?.baseURL
            // This opens a network connection; it runs off the main thread only because
            // getOperatorsList calls it inside withContext(Dispatchers.IO).
            val stream = getBundleStream(bundleURL + "/ptliveConfig")
            if (stream == null) {
                println("Error bundle stream is null")
                return simpleFetchOperators("Error bundle stream is null")
            }
            val loadBundle = dataDB.loadBundle(stream!!)
            // The await must finish before the cache read in getOperatorsConfig, or that read
            // could miss the bundle's documents; a failed load throws here and propagates to the
            // caller of getOperatorsList.
            loadBundle.await()
            return  getOperatorsConfig()
        }

        /**
         * Reading inputStream performs the request. An error status or any other exception is
         * caught and turned into null, and the open stream is handed to loadBundle without being
         * closed here.
         */
        private fun getBundleStream(urlString: String): InputStream? {
            return try {
                val url = URL(urlString)
                val connection = url.openConnection() as HttpURLConnection
                connection.inputStream
            } catch (e: Exception) {
                println("Error bundle stream \n" + e.localizedMessage)
                null
            }
        }

        /**
         * Although marked suspend, this only builds the thunk; the Source.CACHE read happens when
         * the returned thunk is dispatched.
         */
        private suspend fun getOperatorsConfig(): Thunk<AppState> = Thunk<AppState> { dispatch, _ ->
            dispatch(ConfigurationAction.Configuration.RequestsStart())
            val dataDB = Firebase.firestore(Firebase.app("dataDB"))
            dataDB.collection("Configuration").document("Operators").collection("data")
                .get(Source.CACHE)
                .addOnSuccessListener { result ->
                    // A cache without the operators document ends the request as an error, since
                    // the handler dispatches nothing for it.
                    if (result.isEmpty) {
                        dispatch(ConfigurationAction.Configuration.RequestsError().apply {
                            error = "No operators config in the cache."
                        })
                    } else {
                        // A first get reports every cached document as an ADDED change, so a
                        // non-empty result reaches the handler with at least one document.
                        handleOperatorsQuerySnapshot(result, dispatch)
                    }
                }.addOnFailureListener { exception ->
                    println("Error fetching operators config \n" + exception.localizedMessage)
                    dispatch(
                        ConfigurationAction.Configuration.RequestsError().apply {
                            error = "Error when fetching operators config form bundle."
                        }
                    )

                }
        }

        /**
         * Only the last document change is kept, so with changes for documents A then B, B's data
         * is dispatched. REMOVED changes count too, and a snapshot with no changes dispatches
         * nothing.
         */
        fun handleOperatorsQuerySnapshot(
            snapshot: QuerySnapshot,
            dispatch: DispatchFunction
        ) {
            var operatorsData: OperatorsData? = null
            for (dc in snapshot.documentChanges) {
                operatorsData = dc.document.toObject(OperatorsData::class.java)
            }
            if (operatorsData != null) {
                dispatch(
                    ConfigurationAction.Configuration.RequestSuccess(operatorsData)
                )
            }
        }

        /**
         * This reads only the local cache and never the server.
         */
        fun simpleFetchOperators(previousError: String? = null): Thunk<AppState> {
            // The Firestore instance is resolved when the thunk is built, not when it is
            // dispatched; the previousError argument does not affect the result.
            val dataDB = Firebase.firestore(Firebase.app("dataDB"))
            return Thunk<AppState> { dispatch: DispatchFunction, _: () -> AppState ->
                dataDB.collection("Configuration")
                    .document("Operators")
                    .collection("data")
                    .get(Source.CACHE)
                    .addOnSuccessListener { result ->
                        var operatorsData: OperatorsData? = null
                        // Same last-change-wins decoding as handleOperatorsQuerySnapshot, but an
                        // empty result here falls back instead of ending silently.
                        for (dc in result.documentChanges) {
                            operatorsData = dc.document.toObject(OperatorsData::class.java)
                        }
                        if (operatorsData != null) {
                            dispatch(
                                ConfigurationAction.Configuration.RequestSuccess(
                                    operatorsData
                                )
                            )
                        }else{
                            // The success listener is not a coroutine, so launching is needed to
                            // call the suspend builder. The fallback dispatches RequestsStart and
                            // then reads the cache again, which ends as an error if it is still
                            // empty.
                            GlobalScope.launch {
                                dispatch(getOperatorsConfig())
                            }
                        }
                    }
                    .addOnFailureListener { exception ->
                        dispatch(
                            ConfigurationAction.Configuration.RequestsError().apply {
                                error = "Error building simple fetch operators \n${exception.localizedMessage}"
                            }
                        )
                    }
                // Ends the lambda with Unit so the chained Task is not the thunk body's result.
                Unit
            }
        }

        /**
         * Same structure as getOperatorsList, but it targets the "Ads" document and the
         * ConfigurationAds actions.
         */
        suspend fun getAdsData(context: Context?): Thunk<AppState> {
            var thunk: Thunk<AppState>? = null
            withContext(Dispatchers.IO) {
                thunk = if (!GetResources.hasAnyConnection(context)) {
                    // Offline: the configuration comes from the Firestore bundle
                    fetchAdsConfigFromBundle(context)
                }else{
                    Thunk<AppState> { dispatch, _ ->
                        dispatch(ConfigurationAction.ConfigurationAds.RequestsStart())
                        val dataDB = Firebase.firestore(Firebase.app("dataDB"))
                        dataDB.collection("Configuration").document("Ads").collection("data")
                            .addSnapshotListener { snapshot, e ->
                                if (e != null) {
                                    dispatch(
                                        ConfigurationAction.ConfigurationAds.RequestsError().apply {
                                            error = e.localizedMessage
                                        }
                                    )
                                    return@addSnapshotListener
                                }
                                if (snapshot != null) {
                                    handleAdsConfigQuerySnapshot(snapshot, dispatch)
                                }
                            }
                    }
                }
            }
            return thunk!!
        }

        /**
         * Each of the three bundle loaders requests the same "/ptliveConfig" path, so an offline
         * start downloads and loads the same bundle once per configuration kind.
         */
        suspend fun fetchAdsConfigFromBundle(context: Context?): Thunk<AppState> {
            val dataDB = Firebase.firestore(Firebase.app("dataDB"))
            val bundleURL = GetResources.jsonTo<Credentials>(context, "credentials.json")?.bundle?.baseURL
            val stream = getBundleAdsConfigStream(bundleURL + "/ptliveConfig")
            if (stream == null) {
                println("Error bundle stream is null")
                return simpleFetchAdsConfig("Error bundle stream is null")
            }
            val loadBundle = dataDB.loadBundle(stream!!)
            loadBundle.await()
            return getAdsConfig()
        }


        /**
         * Same behaviour as getBundleStream: any exception, including an error HTTP status, yields
         * null.
         */
        private fun getBundleAdsConfigStream(urlString: String): InputStream? {
            return try {
                val url = URL(urlString)
                val connection = url.openConnection() as HttpURLConnection
                connection.inputStream
            } catch (e: Exception) {
                println("Error bundle stream \n" + e.localizedMessage)
                null
            }
        }

        /**
         * Unlike getOperatorsConfig there is no empty check, so an empty cache still reaches the
         * handler and ends in success with default values.
         */
        private suspend fun getAdsConfig(): Thunk<AppState> = Thunk<AppState> { dispatch, _ ->
            dispatch(ConfigurationAction.ConfigurationAds.RequestsStart())
            val dataDB = Firebase.firestore(Firebase.app("dataDB"))
            dataDB.collection("Configuration").document("Ads").collection("data")
                .get(Source.CACHE)
                .addOnSuccessListener { result ->
                    handleAdsConfigQuerySnapshot(result, dispatch)
                }.addOnFailureListener { exception ->
                    println("Error when fetching from bundle \n" + exception.localizedMessage)
                    dispatch(
                        ConfigurationAction.ConfigurationAds.RequestsError().apply {
                            error = "Error when fetching ads config form bundle."
                        }
                    )

                }
        }

        /**
         * Trace for an empty cache: nothing decodes, getAdsConfig is launched and dispatches
         * RequestsStart, then its cache read is empty again, and handleAdsConfigQuerySnapshot
         * dispatches RequestSuccess(AdsConfiguration()). This fallback therefore ends in success,
         * not error.
         */
        fun simpleFetchAdsConfig(previousError: String? = null): Thunk<AppState> {
            val dataDB = Firebase.firestore(Firebase.app("dataDB"))
            return Thunk<AppState> { dispatch: DispatchFunction, _: () -> AppState ->
                dataDB.collection("Configuration").document("Ads").collection("data")
                    .get(Source.CACHE)
                    .addOnSuccessListener { result ->
                        var adsConfiguration: AdsConfiguration? = null
                        for (dc in result.documentChanges) {
                            adsConfiguration = dc.document.toObject(AdsConfiguration::class.java)
                        }
                        if (adsConfiguration != null) {
                            dispatch(
                                ConfigurationAction.ConfigurationAds.RequestSuccess(
                                    adsConfiguration
                                )
                            )
                        }else{
                            // The launch is needed because getAdsConfig is a suspend function and
                            // the success listener is not a coroutine.
                            GlobalScope.launch {
                                dispatch(getAdsConfig())
                            }
                        }
                    }
                    .addOnFailureListener { exception ->
                        dispatch(
                            ConfigurationAction.ConfigurationAds.RequestsError().apply {
                                error = "Error building simple fetch Ads configuration \n${exception.localizedMessage}"
                            }
                        )
                    }
                Unit
            }

        }

        /**
         * Success is dispatched on every call, even when there are no changes, in which case the
         * default AdsConfiguration is sent.
         */
        fun handleAdsConfigQuerySnapshot(
            snapshot: QuerySnapshot,
            dispatch: DispatchFunction
        ) {
            var adsConfiguration = AdsConfiguration()
            for (dc in snapshot.documentChanges) {
                val document = dc.document.toObject(AdsConfiguration::class.java)
                // Only adFirst and adFrequency are copied from the last change; any other decoded
                // fields are dropped, and earlier changes are overwritten.
                adsConfiguration = AdsConfiguration(document.adFirst, document.adFrequency)
            }
            dispatch(
                ConfigurationAction.ConfigurationAds.RequestSuccess(
                    adsConfiguration
                )
            )
        }

        /**
         * Same structure as getOperatorsList, but it targets the "Filters" document and the
         * ConfigurationFilters actions.
         */
        suspend fun getFiltersList(context: Context?): Thunk<AppState> {
            var thunk: Thunk<AppState>? = null
            withContext(Dispatchers.IO){
                thunk = if (!GetResources.hasAnyConnection(context)) {
                    // Offline: the configuration comes from the Firestore bundle
                    fetchFiltersFromBundle(context)
                }else{
                    Thunk<AppState> { dispatch, _ ->
                        dispatch(ConfigurationAction.ConfigurationFilters.RequestsStart())
                        val dataDB = Firebase.firestore(Firebase.app("dataDB"))
                        dataDB.collection("Configuration").document("Filters")
                            .collection("data")
                            .addSnapshotListener { snapshot, e ->
                                if (e != null) {
                                    dispatch(
                                        ConfigurationAction.ConfigurationFilters.RequestsError().apply {
                                            error = e.localizedMessage
                                        }
                                    )
                                    return@addSnapshotListener
                                }
                                if (snapshot != null) {
                                    handleFreeFiltersQuerySnapshot(snapshot, dispatch)
                                }
                            }
                    }
                }
            }
            return thunk!!
        }

        /**
         * Falls back to simpleFetchFreeFilters when the bundle stream cannot be opened; otherwise
         * the bundle is loaded before the cache read.
         */
        suspend fun fetchFiltersFromBundle(context: Context?): Thunk<AppState> {
            val dataDB = Firebase.firestore(Firebase.app("dataDB"))
            val bundleURL = GetResources.jsonTo<Credentials>(context, "credentials.json")?.bundle?.baseURL
            val stream = getBundleFiltersStream(bundleURL + "/ptliveConfig")
            if (stream == null) {
                println("Error bundle stream is null")
                return simpleFetchFreeFilters("Error bundle stream is null")
            }
            val loadBundle = dataDB.loadBundle(stream!!)
            loadBundle.await()
            return getFiltersConfig()
        }

        private fun getBundleFiltersStream(urlString: String): InputStream? {
            return try {
                val url = URL(urlString)
                val connection = url.openConnection() as HttpURLConnection
                connection.inputStream
            } catch (e: Exception) {
                println("Error bundle stream \n" + e.localizedMessage)
                null
            }
        }

        /**
         * With an empty cache this still dispatches RequestSuccess, carrying an empty list.
         */
        private suspend fun getFiltersConfig(): Thunk<AppState> = Thunk<AppState> { dispatch, _ ->
            dispatch(ConfigurationAction.ConfigurationFilters.RequestsStart())
            val dataDB = Firebase.firestore(Firebase.app("dataDB"))
            dataDB.collection("Configuration").document("Filters").collection("data")
                .get(Source.CACHE)
                .addOnSuccessListener { result ->
                    handleFreeFiltersQuerySnapshot(result, dispatch)
                }.addOnFailureListener { exception ->
                    println("Error when fetching filter from bundle \n" + exception.localizedMessage)
                    dispatch(
                        ConfigurationAction.ConfigurationFilters.RequestsError().apply {
                            error = "Error when fetching filters config form bundle."
                        }
                    )

                }
        }

        /**
         * Filters from every changed document are merged; an empty merged list triggers the
         * cache-reading thunk, which then succeeds with an empty list if the cache is still empty.
         */
        fun simpleFetchFreeFilters(previousError: String? = null): Thunk<AppState> {
            val dataDB = Firebase.firestore(Firebase.app("dataDB"))
            return Thunk<AppState> { dispatch: DispatchFunction, _: () -> AppState ->
                dataDB.collection("Configuration").document("Filters").collection("data")
                    .get(Source.CACHE)
                    .addOnSuccessListener { result ->
                        val list = arrayListOf<String>()
                        for (dc in result.documentChanges) {
                            val freeFilters = dc.document.toObject(FreeFilters::class.java)
                            // Lists are appended in change order and duplicates are kept.
                            list.addAll(freeFilters.freeFilters)
                        }
                        if (list.isNotEmpty()) {
                            dispatch(
                                ConfigurationAction.ConfigurationFilters.RequestSuccess(
                                    list
                                )
                            )
                        }else{
                            GlobalScope.launch {
                                dispatch(getFiltersConfig())
                            }
                        }
                    }.addOnFailureListener { exception ->
                        dispatch(
                            ConfigurationAction.ConfigurationFilters.RequestsError().apply {
                                error = "Error building simple fetch Filters configuration \n${exception.localizedMessage}"
                            }
                        )
                    }
                Unit
            }

        }

        /**
         * Lists are concatenated in change order, so documents holding ["a","b"] and ["b"] give
         * ["a","b","b"]. On later live snapshots only the changed documents contribute, so that
         * success carries just their filters rather than the full set.
         */
        fun handleFreeFiltersQuerySnapshot(
            snapshot: QuerySnapshot,
            dispatch: DispatchFunction
        ) {
            val list = arrayListOf<String>()
            for (dc in snapshot.documentChanges) {
                val freeFilters = dc.document.toObject(FreeFilters::class.java)
                list.addAll(freeFilters.freeFilters)
            }
            dispatch(
                ConfigurationAction.ConfigurationFilters.RequestSuccess(list)
            )
        }
    }
}
