/*
 * Ties an article box to its article in the summary. The box data is reduced to an article id, and
 * the matching summary article is converted for the reader and wrapped in an ArticleBox.
 */
package com.evdarix.reader.boxes.converter

import com.evdarix.onereader.data.product.ArticleBox
import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.data.session.ReaderSettings
import com.evdarix.reader.boxes.BoxConverter
import com.evdarix.reader.summary.Summary
import com.evdarix.reader.toReaderArticles

class ArticleBoxConverter(
    private val readerSettings: ReaderSettings,
    private val summary: Summary?
) : BoxConverter<String> {

    override fun convert(box: Box, data: String): Box? {
        // Removes the prefix and everything from the first dot on, so "../articles/a12.xml"
        // becomes "a12".
        val trimmedMid = data.replace(MID_PREFIX, "").replace(MID_SUFFIX, "")
        val middleArticle = summary?.articles?.firstOrNull { article -> article.mid == trimmedMid }

        return when {
            // A matching advertisement drops the box by returning null.
            middleArticle != null && middleArticle.isAdvertisement -> null
            else -> {
                val adaptedArticles = middleArticle?.let { listOf(it) }?.toReaderArticles(readerSettings)
                when {
                    // With no summary, no match or nothing converted, the original box is returned
                    // unchanged.
                    adaptedArticles.isNullOrEmpty() -> box
                    else -> ArticleBox(
                        box.x,
                        box.y,
                        box.width,
                        box.height,
                        box.type,
                        box.icon,
                        adaptedArticles.first()
                    )
                }
            }
        }
    }

    companion object {
        private const val MID_PREFIX = "../articles/"
        private val MID_SUFFIX = Regex("\\..*")
    }
}
