/*
 * Builds an AudioBox whose URI joins the product folder path with the box data minus its first six
 * characters; data shorter than six characters makes substring throw.
 */
package com.evdarix.reader.boxes.converter

import android.net.Uri

import com.evdarix.foundation.Product
import com.evdarix.onereader.data.product.AudioBox
import com.evdarix.onereader.data.product.Box
import com.evdarix.reader.boxes.BoxConverter

class AudioBoxConverter(private val product: Product) : BoxConverter<String> {
    override fun convert(box: Box, data: String): AudioBox {
        val filePath = String.format("%s/%s", product.uri.path, data.substring(6))
        return AudioBox(box.x, box.y, box.width, box.height, box.type, box.icon, Uri.parse(filePath))
    }
}
