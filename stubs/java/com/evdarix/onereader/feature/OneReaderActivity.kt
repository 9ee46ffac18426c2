// Stand-in for the newspaper reader SDK's reader screen (com.evdarix.onereader), which is not
// served: a plain reader that opens the product the app unpacked and shows its pages one under the
// other (the page image, else its text), with the host app's search jumping to the first match.
package com.evdarix.onereader.feature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import com.evdarix.foundation.Product
import com.evdarix.onereader.data.session.ReaderSettings
import com.evdarix.onereader.feature.search.SearchProvider
import com.evdarix.reader.XmlPdfReaderDataSource
import java.io.File

class OneReaderActivity : Activity() {

    private lateinit var scrollView: ScrollView
    private val pageViews = mutableListOf<View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val settings = intent.getSerializableExtra(EXTRA_SETTINGS) as? ReaderSettings ?: ReaderSettings()
        val dataSource = XmlPdfReaderDataSource(settings)
        val product = try {
            dataSource.init(applicationContext, intent.getStringExtra(EXTRA_PRODUCT_PATH).orEmpty())
            dataSource.product
        } catch (e: Exception) {
            Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
            finish()
            return
        }
        val searchProvider = intent.getSerializableExtra(EXTRA_SEARCH_PROVIDER) as? SearchProvider

        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        root.addView(TextView(this).apply {
            text = product.title ?: product.href
            textSize = 18f
            setPadding(24, 24, 24, 24)
        })
        if (searchProvider != null) {
            root.addView(EditText(this).apply {
                hint = "Rechercher"
                isSingleLine = true
                imeOptions = EditorInfo.IME_ACTION_SEARCH
                setOnEditorActionListener { view, _, _: KeyEvent? ->
                    showFirstMatch(searchProvider.search(product, view.text.toString()))
                    true
                }
            })
        }
        val pages = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        product.pages.forEach { page -> pages.addView(pageView(product, page).also { pageViews.add(it) }) }
        scrollView = ScrollView(this).apply { addView(pages) }
        root.addView(scrollView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
    }

    private fun pageView(product: Product, page: Product.Page): View {
        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(24, 24, 24, 24)
        }
        container.addView(TextView(this).apply { text = "Page ${page.number}" })
        val bitmap = page.image?.let { BitmapFactory.decodeFile(File(product.uri.path, it).absolutePath) }
        if (bitmap != null) {
            container.addView(ImageView(this).apply {
                setImageBitmap(bitmap)
                adjustViewBounds = true
            })
        } else {
            container.addView(TextView(this).apply { text = page.text.orEmpty() })
        }
        return container
    }

    private fun showFirstMatch(pageNumbers: List<Int>) {
        val first = pageNumbers.firstOrNull()
        if (first == null) {
            Toast.makeText(this, "Aucun résultat", Toast.LENGTH_SHORT).show()
            return
        }
        val view = pageViews[first - 1]
        scrollView.post { scrollView.scrollTo(0, view.top) }
    }

    companion object {
        private const val EXTRA_PRODUCT_PATH = "com.evdarix.onereader.PRODUCT_PATH"
        private const val EXTRA_SETTINGS = "com.evdarix.onereader.SETTINGS"
        private const val EXTRA_SEARCH_PROVIDER = "com.evdarix.onereader.SEARCH_PROVIDER"

        /** [readerListener] is accepted for the SDK's signature; this stand-in has no events to report. */
        fun newIntent(
            context: Context,
            settings: ReaderSettings,
            dataSource: XmlPdfReaderDataSource,
            readerListener: Any? = null,
            searchProvider: SearchProvider? = null
        ): Intent = Intent(context, OneReaderActivity::class.java).apply {
            putExtra(EXTRA_PRODUCT_PATH, dataSource.product.uri.path)
            putExtra(EXTRA_SETTINGS, settings)
            searchProvider?.let { putExtra(EXTRA_SEARCH_PROVIDER, it) }
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
