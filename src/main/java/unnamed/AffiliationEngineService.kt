package unnamed

import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixvanex.live.others.Credentials
import timber.log.Timber
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class AffiliationEngineService(context: Context) {
    private val affiliationEngineBaseURL: Uri?

    init {
        val credentials: Credentials? = try {
            val json = BufferedReader(InputStreamReader(context.assets.open("credentials.json"), Charsets.UTF_8))
                .use { it.readText() }
            Gson().fromJson<Credentials>(json, object : TypeToken<Credentials>() {}.type)
        } catch (e: IOException) {
            Timber.e(e.localizedMessage)
            null
        }
        // Null when the asset is missing or unreadable. After that, every getAffiliationURL call
        // returns null.
        affiliationEngineBaseURL = credentials?.affiliationEngineURL?.toUri()
    }

    fun getAffiliationURL(params: Params, otherParams: Map<String, String?> = emptyMap()): Uri? {
        val uriBuilder= affiliationEngineBaseURL?.buildUpon()
        // Params go first, then otherParams. A key in both is appended twice, not replaced.
        params.getQueryParams().forEach { (paramKey, paramVal) ->
            uriBuilder?.appendQueryParameter(paramKey, paramVal.toString())
        }
        // Entries with a null value are left out of the query.
        otherParams.forEach { (key, value) ->
            if (value != null) {
                uriBuilder?.appendQueryParameter(key, value)
            }
        }
        return uriBuilder?.build()
    }

    /**
     * Generates the content ID (CID) for a specific page and index.
     *
     * @param page The enum value representing the page to generate the CID for.
     * @param index The index appended to the CID.
     * @return The generated content ID (CID).
     */
    fun getCid(page: AppPage, index: Int): String = "co-${page.getPageCid()}-$index"
}
