/*
 * Orders dividends by originDividendType through a fixed weight table, with the lowest weight
 * first.
 */
package com.ixvanex.live.features.dividendarrival.view.dividend.sort

import com.ixvanex.live.models.SoldalorBetDividend

class OrderedDividendSort(
    private val raceDividends: List<SoldalorBetDividend>,
) : DividendSort {

    /**
     * Keys must match exactly, which is why several capitalizations appear. Entries with the same
     * weight, such as "Ordre" and "e-Tiercé Exact", tie and keep their input order.
     */
    private val betTypeWeightMap: HashMap<String, Float> = hashMapOf(
        "Ordre avec Tirelire" to 0f,
        "Ordre avec tirelire" to 0f,
        "ordre avec tirelire" to 0f,
        "Ordre" to 1f,
        "e-Tiercé Exact" to 1f,
        "Ordre sans Tirelire" to 2f,
        "Ordre sans tirelire" to 2f,
        "ordre sans tirelire" to 2f,
        "Désordre" to 3f,
        "e-Tiercé Base" to 3f,
        "Bonus" to 4f,
        "e-Bonus" to 4f,
        "Bonus 4" to 5f,
        "e-Bonus 4" to 5f,
        "Bonus 4/5" to 5f,
        "e-Bonus 4/5" to 5f,
        "Bonus 4sur5" to 5f,
        "e-Bonus 4sur5" to 5f,
        "Bonus 3" to 6f,
        "e-Bonus 3" to 6f,
    )

    override fun sort(): List<SoldalorBetDividend> = raceDividends.sortedWith(
        compareBy {
            // Any type not in the table, including a new spelling, gets 1000f and sorts after all
            // the listed ones.
            betTypeWeightMap[it.originDividendType] ?: 1000f
        }
    )
}
