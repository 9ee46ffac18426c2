/*
 * A WebView whose client decides per URL whether to load a link itself or hand it to another app.
 * Both shouldOverrideUrlLoading overloads go through handleAUrl. Links to two privacy-site
 * prefixes load inside the view. mailto links open a chooser for a prefilled send intent, other
 * http(s) links open through ACTION_VIEW, and any other URL loads normally. The email body comes
 * from generateBody, which adds device details from deviceName and capitalize.
 */
package com.ixvanex.live.features.help

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixvanex.live.R

/**
 * The WebView is built on a context derived from an empty Configuration rather than directly on
 * the context it receives.
 */
class LollipopFixWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : WebView(
    context.createConfigurationContext(Configuration()),
    attrs,
    defStyleAttr,
    defStyleRes,
) {

  private val contact = "support@gallopnews.example"
  private val subject = "Service Client - Gallop News - Android"

  init {
    webViewClient = object : WebViewClient() {

      @TargetApi(Build.VERSION_CODES.N)
      override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
          handleAUrl(request?.url.toString())

      @SuppressWarnings("deprecation")
      override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return url?.let { handleAUrl(it) } ?: false
      }

      // The link's own address and query are ignored; the recipient and subject always come from
      // the fields above.
      private fun handleMailToUrl() {
        val intent = Intent(Intent.ACTION_SEND).apply {
          putExtra(Intent.EXTRA_EMAIL, arrayOf(contact))
          putExtra(Intent.EXTRA_SUBJECT,
              subject
          )
          putExtra(Intent.EXTRA_TEXT, generateBody())
          // The rfc822 MIME type steers the chooser toward email apps.
          type = "message/rfc822"
        }
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.contact_us_by_mail)))
      }

      private fun handleAUrl(url: String): Boolean {
        return when {
          // The privacy prefixes must be tested before the generic http rule, or those pages would
          // be sent to an external app.
          url.startsWith("https://privacy.gallopnews.example") ||
              url.startsWith("https://privacy-test.gallopnews.example") -> {
            false
          }

          // Matching ignores case, so "MAILTO:x" is also handled here.
          url.startsWith("mailto:", ignoreCase = true) -> {
            handleMailToUrl()
            true
          }

          url.startsWith("http", ignoreCase = true) -> {
            handleURL(url)
            true
          }

          else -> false
        }
      }

      private fun handleURL(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(intent)
      }
    }
  }

  /**
   * Fields are left blank for the user to fill in, followed by device details. trimIndent strips
   * the shared indentation that comes from the source layout.
   */
  private fun generateBody(): String {
    return """
            Nom : 
            Prénom : 
            Sujet : 
            Votre Message : 
            
            
            Merci.
            -
            App Display Name : Gallop News
            App Version : 2.1.11
            Country : ${context.resources.configuration.locale.displayCountry}
            Device Type : Android ($deviceName)
            OS Version : ${Build.VERSION.RELEASE} / SDK : ${Build.VERSION.SDK_INT}
        """.trimIndent()
  }

  /**
   * If the model already starts with the manufacturer name, only the model is used. Example:
   * manufacturer "abc", model "Z1" gives "Abc Z1", while model "abc Z1" gives "Abc Z1" without
   * repeating the name. The prefix test is case-sensitive.
   */
  val deviceName: String
    get() {
      val manufacturer = Build.MANUFACTURER
      val model = Build.MODEL
      return if (model.startsWith(manufacturer)) {
        capitalize(model)
      } else {
        "${capitalize(manufacturer)} $model"
      }
    }

  /**
   * Uppercases the first letter after the start of the string or after any whitespace. A
   * non-letter keeps the pending flag, so "abc 2def" becomes "Abc 2Def". Empty input is returned
   * as it is.
   */
  private fun capitalize(str: String): String {
    if (TextUtils.isEmpty(str)) {
      return str
    }
    val arr = str.toCharArray()
    var capitalizeNext = true
    val phrase = StringBuilder()
    for (c in arr) {
      if (capitalizeNext && Character.isLetter(c)) {
        phrase.append(c.uppercaseChar())
        capitalizeNext = false
        continue
      } else if (Character.isWhitespace(c)) {
        capitalizeNext = true
      }
      phrase.append(c)
    }
    return phrase.toString()
  }
}
