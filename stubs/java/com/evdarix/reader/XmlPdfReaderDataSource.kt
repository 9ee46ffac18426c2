// Stand-in for the newspaper reader SDK's data source (com.evdarix.reader), which is not served.
// It reads an unpacked product folder through its product.xml:
//   <product title="...">
//     <page image="pages/1.png" boxes="boxes/1.plist">text of the page</page>
//     ...
//   </product>
// Page numbers follow the order of the <page> elements, from 1. A page's boxes (links, audio, html,
// mail links, icons) are read from its box plist by the reader's BoxesParser and box converters.
package com.evdarix.reader

import android.content.Context
import android.net.Uri
import com.evdarix.foundation.Product
import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.data.product.BoxType
import com.evdarix.onereader.data.product.InternalLinkBox
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.session.ReaderSettings
import com.evdarix.reader.boxes.BoxesParser
import com.evdarix.reader.boxes.converter.AudioBoxConverter
import com.evdarix.reader.boxes.converter.HTMLBoxConverter
import com.evdarix.reader.boxes.converter.IconBoxConverter
import com.evdarix.reader.boxes.converter.MailLinkBoxConverter
import org.w3c.dom.Element
import org.xml.sax.SAXException
import java.io.File
import java.io.IOException
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException

class XmlPdfReaderDataSource(val readerSettings: ReaderSettings) {

    lateinit var context: Context
        private set
    lateinit var product: Product
        private set

    @Throws(
        ReaderError.ProductError.ProductCorruptedError::class,
        IOException::class,
        ParserConfigurationException::class,
        SAXException::class
    )
    fun init(context: Context, path: String) {
        this.context = context
        val folder = File(path)
        val manifest = File(folder, PRODUCT_FILE)
        if (!manifest.isFile) {
            throw ReaderError.ProductError.ProductCorruptedError("No $PRODUCT_FILE in $path")
        }
        val root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(manifest).documentElement
        val nodes = root.getElementsByTagName("page")
        val pages = (0 until nodes.length).map { index ->
            val page = nodes.item(index) as Element
            Product.Page(
                number = index + 1,
                image = page.getAttribute("image").ifEmpty { null },
                text = page.textContent?.trim()?.ifEmpty { null }
            )
        }
        if (pages.isEmpty()) {
            throw ReaderError.ProductError.ProductCorruptedError("No page in $path")
        }
        product = Product(
            uri = Uri.fromFile(folder),
            href = folder.name,
            title = root.getAttribute("title").ifEmpty { null },
            pages = pages
        )
        product = product.copy(pages = pages.mapIndexed { index, page ->
            val boxFile = (nodes.item(index) as Element).getAttribute("boxes")
            page.copy(boxes = BoxesParser(product, boxFile, ::migrateBox).boxes)
        })
    }

    /** Turns a parsed box into its typed box through the converter for its type. */
    @Suppress("UNCHECKED_CAST")
    private fun migrateBox(box: Box, data: Any?): Box? = when (box.type) {
        BoxType.ICON -> IconBoxConverter(product).convert(box, data as String?)
        BoxType.AUDIO -> AudioBoxConverter(product).convert(box, data as String)
        BoxType.HTML -> HTMLBoxConverter(product).convert(box, data as Pair<String, String>)
        BoxType.MAIL_LINK -> MailLinkBoxConverter().convert(box, data as String)
        BoxType.INTERNAL_LINK -> (data as String).toIntOrNull()
            ?.let { InternalLinkBox(box.x, box.y, box.width, box.height, box.type, box.icon, it) } ?: box
        else -> box
    }

    companion object {
        const val PRODUCT_FILE = "product.xml"
    }
}
