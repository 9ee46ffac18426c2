/*
 * Remembers, per product, whether the page ad has been shown, keeping a boolean in private shared
 * preferences under the product's href; a product never stored reads as false.
 */
package com.evdarix.reader.advert

import android.content.Context
import android.content.SharedPreferences

import com.evdarix.onereader.repository.PageAdRepository
import com.evdarix.reader.XmlPdfReaderDataSource

class EvdaRixPageAdRepository(
    private val xmlPdfReaderDataSource: XmlPdfReaderDataSource
) : PageAdRepository {

    private val preferences: SharedPreferences
        get() = xmlPdfReaderDataSource.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override var didPresentPageAd: Boolean
        get() = preferences.getBoolean(xmlPdfReaderDataSource.product.href, false)
        set(value) {
            // apply() updates the in-memory value at once, so the getter sees it immediately,
            // while the write to disk happens in the background.
            preferences.edit().putBoolean(xmlPdfReaderDataSource.product.href, value).apply()
        }

    private companion object {
        private const val PREFERENCES_NAME = "ONE_READER_ADVERT"
    }

}
