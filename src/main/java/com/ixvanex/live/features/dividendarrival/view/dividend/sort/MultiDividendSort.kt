/*
 * Orders dividends only by originDividendType, using a fixed table in which a smaller count in the
 * type name gets a lower weight and comes first.
 */
package com.ixvanex.live.features.dividendarrival.view.dividend.sort

import com.ixvanex.live.models.SoldalorBetDividend

class MultiDividendSort(
    private val raceDividends: List<SoldalorBetDividend>
) : DividendSort {

    /**
     * Plain and "e-" variants share a weight, as do "Multi en N" and "Mini Multi en N", so they
     * tie and keep their input order.
     */
    private val dividendTypeWeightMap: HashMap<String, Float> = hashMapOf(
        "Multi en 4" to 1f,
        "e-Multi en 4" to 1f,

        "Multi en 5" to 2f,
        "e-Multi en 5" to 2f,

        "Multi en 6" to 3f,
        "e-Multi en 6" to 3f,

        "Multi en 7" to 4f,
        "e-Multi en 7" to 4f,

        "Mini Multi en 4" to 1f,
        "e-Mini Multi en 4" to 1f,

        "Mini Multi en 5" to 2f,
        "e-Mini Multi en 5" to 2f,

        "Mini Multi en 6" to 3f,
        "e-Mini Multi en 6" to 3f,
    )

    override fun sort(): List<SoldalorBetDividend> = raceDividends.sortedWith(
        compareBy {
            // Types that are missing or spelled differently get 1000f and go last.
            dividendTypeWeightMap[it.originDividendType] ?: 1000f
        }
    )

}
