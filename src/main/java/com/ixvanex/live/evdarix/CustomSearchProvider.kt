/*
 * Runs normalize on the query and on each page's text (null text counts as empty) and returns the
 * matching page numbers in product.pages order.
 */
package com.ixvanex.live.evdarix

import com.evdarix.foundation.Product
import com.evdarix.onereader.feature.search.SearchProvider

/**
 * Searches the pages of a downloaded newspaper: the numbers of the pages whose text holds the
 * query, case and accents aside.
 */
class CustomSearchProvider : SearchProvider {

    override fun search(product: Product, query: String): List<Int> {
        val wanted = normalize(query.trim())
        // A blank query gives no pages rather than all of them.
        if (wanted.isEmpty()) return emptyList()
        return product.pages
            .filter { normalize(it.text.orEmpty()).contains(wanted) }
            .map { it.number }
    }

    /**
     * NFD splits é into e plus a combining mark, which \p{M} removes, so Été and ete match.
     */
    private fun normalize(text: String): String =
        java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFD)
            .replace("\\p{M}".toRegex(), "")
            .lowercase()
}
