// Stand-in for the newspaper reader SDK's search hook (com.evdarix.onereader), which is not served:
// the host app answers a query on a product with the numbers of the pages that match.
package com.evdarix.onereader.feature.search

import com.evdarix.foundation.Product
import java.io.Serializable

interface SearchProvider : Serializable {

    fun search(product: Product, query: String): List<Int>
}
