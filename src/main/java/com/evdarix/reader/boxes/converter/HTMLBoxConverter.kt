/*
 * Builds an HTMLBox from the pair's first string, minus its first six characters and placed under
 * the product folder path, and passes the second string on unchanged.
 */
package com.evdarix.reader.boxes.converter

import com.evdarix.foundation.Product
import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.data.product.HTMLBox
import com.evdarix.reader.boxes.BoxConverter

class HTMLBoxConverter(private val product: Product) : BoxConverter<Pair<String, String>> {
    override fun convert(box: Box, data: Pair<String, String>): HTMLBox {
        val file = String.format("%s/%s", product.uri.path, data.first.substring(6))
        return HTMLBox(box.x, box.y, box.width, box.height, box.type, box.icon, file, data.second)
    }
}
