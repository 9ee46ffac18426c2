package com.ixvanex.live.features.lists.runners

import android.content.Context
import android.webkit.JavascriptInterface

/**
 * Its annotated methods can be called from JavaScript once the object is added to a WebView.
 */
class WebAppInterface(private val context: Context) {
    /** Bet slip context exposed to JavaScript; currently always empty */
    @JavascriptInterface
    fun getBetSlipContext(): String {
        return ""
    }
}
