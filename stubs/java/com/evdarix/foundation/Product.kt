// Stand-in for the newspaper reader SDK's product (com.evdarix.foundation), which is not served:
// an unpacked product folder, read from its product.xml by XmlPdfReaderDataSource.
package com.evdarix.foundation

import android.net.Uri
import com.evdarix.onereader.data.product.Box

data class Product(
    val uri: Uri,
    val href: String,
    val title: String?,
    val pages: List<Page>
) {
    /**
     * One page: its image file (relative to the product folder), its text and its boxes (the
     * page's box plist read by BoxesParser), if any.
     */
    data class Page(val number: Int, val image: String?, val text: String?, val boxes: List<Box> = emptyList())
}
