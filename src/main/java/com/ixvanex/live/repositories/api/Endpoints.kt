/*
 * Lists the remote endpoints as URL templates and turns each into a concrete URL. Most constants
 * fill their template through replaceParameters. The affiliation links endpoint builds its URL
 * from a base URL read from the bundled credentials asset.
 */
package com.ixvanex.live.repositories.api

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvanex.live.extensions.replaceParameters
import com.ixvanex.live.others.Credentials
import timber.log.Timber
import java.io.IOException

enum class Endpoints(val url: String) {
    EQUIDIA_Live(
        "\$0/\$1/\$2/channel/website-web-1/partner/stream_info.php"
    ),
    EQUIDIA_Replay("\$0?videoId=\$1&publicKey=\$2&hashKey=\$3&expireTimestamp=\$4"),
    AFFILIATION_LINKS(
        ""
    ),
    USER_COUNTRY("\$0/api/country");

    /**
     * The templates hold numbered markers such as $0 and $1, which are filled from params by
     * replaceParameters.
     */
    fun getURL(params: ArrayList<String> = arrayListOf()): String = this.url.replaceParameters(params)
    fun getURL(params: List<String> = listOf()): String = this.getURL(ArrayList(params))

    /**
     * Only AFFILIATION_LINKS ignores its own template. It needs params to hold at least two
     * entries, platform then placement, which are put into the query string without escaping.
     */
    fun getURL(context: Context, params: List<String>): String {
        return when (this) {
            AFFILIATION_LINKS -> {
                val baseURL = getAffiliationBaseURL(context)
                val platform = params[0]
                val placement = params[1]
                val url = "$baseURL/api/affiliationlinks?platform=$platform&placement=$placement"
                Timber.d("AffiliationCheck Constructed URL for AFFILIATION_LINKS: $url")
                url
            }
            else -> getURL(ArrayList(params))
        }
    }

    /**
     * Reads and parses the asset on every call. With a null context or a read failure, credentials
     * stays null.
     */
    private fun getAffiliationBaseURL(context: Context?): String {
        var credentials: Credentials? = null
        if (context != null) {
            try {
                // Base URL comes from the bundled credentials asset
                val json = context.assets.open("credentials.json").bufferedReader(Charsets.UTF_8).use { it.readText() }
                credentials = Gson().fromJson<Credentials>(json, object : TypeToken<Credentials>() {}.type)
            } catch (e: IOException) {
                Timber.e(e.localizedMessage)
            }
        }
        // Gives an empty string when the credentials, their affiliation entry or its baseURL is
        // missing, so the URL then begins with "/api/affiliationlinks".
        return credentials?.affiliation?.baseURL ?: ""
    }
}
