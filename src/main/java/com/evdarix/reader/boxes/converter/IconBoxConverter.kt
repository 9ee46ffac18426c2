/*
 * Rebuilds an icon box with an image URI under the product folder, taken from the data minus its
 * first six characters; null data gives an icon with no image.
 */
package com.evdarix.reader.boxes.converter

import android.net.Uri

import com.evdarix.foundation.Product
import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.data.product.IconBox
import com.evdarix.reader.boxes.BoxConverter

class IconBoxConverter(private val product: Product) : BoxConverter<String?> {
    override fun convert(box: Box, data: String?): IconBox {
        return IconBox(box.x, box.y, box.width, box.height, box.type, data?.let { Uri.parse(String.format("%s/%s", product.uri.path, it.substring(6))) })
    }
}
