/*
 * An object whose reads go through readAsset, which opens an asset and reads it whole, and jsonTo,
 * which parses that text with Gson. A missing context gives null. A missing file or JSON that does
 * not fit also gives null, with a logged error instead of an exception.
 */
package com.ixvanex.live.utils

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvanex.live.models.GoogleCredential
import com.ixvanex.live.others.Credentials
import timber.log.Timber
import java.io.IOException

/**
 * Reads the app's settings from its assets: credentials.json (keys in the Credentials shape), the
 * Google credentials of the "dataDB" Firebase app, and the binding tables under binding/.
 */
object GetResources {

    private const val CREDENTIALS_FILE = "credentials.json"
    private const val GOOGLE_CREDENTIALS_FILE = "google_credentials.json"

    /**
     * Null when there is no context or the asset is missing or malformed.
     */
    fun getCredentialsResources(context: Context?): Credentials? = jsonTo(context, CREDENTIALS_FILE)

    fun getCredentialGoogleResources(context: Context?): GoogleCredential? = jsonTo(context, GOOGLE_CREDENTIALS_FILE)

    /**
     * Reads the JSON asset at path, given without its ".json" ending.
     */
    inline fun <reified T> json(context: Context?, path: String): T? = jsonTo(context, "$path.json")

    /**
     * Inline and reified so the TypeToken captures the real T, generic ones such as lists
     * included; a plain type parameter would be erased.
     */
    inline fun <reified T> jsonTo(context: Context?, fileName: String): T? {
        val text = readAsset(context, fileName) ?: return null
        return try {
            Gson().fromJson<T>(text, object : TypeToken<T>() {}.type)
        } catch (e: Exception) {
            Timber.e(e, "Cannot read %s", fileName)
            null
        }
    }

    fun readAsset(context: Context?, fileName: String): String? {
        return try {
            // use closes the reader even when reading throws.
            context?.assets?.open(fileName)?.bufferedReader()?.use { it.readText() }
        } catch (e: IOException) {
            Timber.e(e, "Cannot open %s", fileName)
            null
        }
    }

    fun hasAnyConnection(context: Context?): Boolean {
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // False without a context, without the service, or with no active network.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
