// Stand-in for the Vungle ads SDK (com.vungle.ads), which is not served and needs Vungle's ad
// servers: initialisation succeeds (on the main thread) and the privacy settings are kept.
package com.vungle.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

interface InitializationListener {
    fun onSuccess()
    fun onError(vungleError: VungleError)
}

class VungleError(val code: Int, message: String) : Exception(message)

object VungleAds {
    private var initialized = false

    /**
     * Always succeeds, whatever the appId. The SDK can report a failed initialisation through
     * onError instead.
     */
    @JvmStatic
    fun init(context: Context, appId: String, callback: InitializationListener) {
        Handler(Looper.getMainLooper()).post {
            initialized = true
            callback.onSuccess()
        }
    }

    @JvmStatic
    fun isInitialized() = initialized
}

object VunglePrivacySettings {
    var gdprStatus: Boolean? = null
        private set
    var gdprMessageVersion: String? = null
        private set

    @JvmStatic
    fun setGDPRStatus(optIn: Boolean, consentMessageVersion: String?) {
        gdprStatus = optIn
        gdprMessageVersion = consentMessageVersion
    }
}
