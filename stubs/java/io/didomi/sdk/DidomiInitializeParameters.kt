// Stand-in for the Didomi consent SDK (io.didomi.sdk), which is not served and loads its notice
// and vendor list from Didomi's servers: the vendors enabled by the answer to the stand-in's
// notice (Didomi.java), none before any answer.
package io.didomi.sdk

data class DidomiInitializeParameters(
    val apiKey: String,
    val localConfigurationPath: String? = null,
    val remoteConfigurationUrl: String? = null,
    val providerId: String? = null,
    val disableDidomiRemoteConfig: Boolean = false,
    val languageCode: String? = null,
    val noticeId: String? = null
)
