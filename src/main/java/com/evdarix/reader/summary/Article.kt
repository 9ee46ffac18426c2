/*
 * Builds a serializable article record from a summary model, turning its relative thumbnail, HTML
 * and JSON paths into normalized absolute paths or file URIs under a base directory. The
 * companion's factory maps the fields one to one, and the private helpers do the path joining.
 */
package com.evdarix.reader.summary

import android.net.Uri
import androidx.core.net.toUri
import com.evdarix.onereader.feature.search.model.SearchResponseItemArticle
import com.evdarix.reader.data.model.Article as GhostArticle
import java.io.File
import java.io.Serializable
import java.util.UUID
import org.apache.commons.io.FilenameUtils

/**
 * The first and last page numbers hold the same value when built by fromSummary.
 */
data class Article(
    override val mid: String,
    override val thumbnailPath: String?,
    override val uri: Uri,
    override val jsonUri: Uri,
    override val abbrev: String?,
    override val title: String?,
    override val rubric: String?,
    override val readingTime: Int?,
    override val firstPageNumber: Int,
    override val lastPageNumber: Int,
    val summaryLayout: String?,
    val subtitle: String?,
    val isAdvertisement: Boolean,
) : Serializable, SearchResponseItemArticle {

    companion object {
        /**
         * The given UUID becomes the mid string, and only the first rubric is kept. Both page
         * numbers come from article.page, so the article covers one page; a missing page gives -1
         * for each.
         */
        fun fromSummary(
            article: GhostArticle,
            basePath: Uri,
            mid: UUID
        ): Article = Article(
            mid = mid.toString(),
            thumbnailPath = basePath.path.normalize(article.thumbnail),
            summaryLayout = article.summaryLayout,
            uri = basePath.path.normalizedUri(article.href),
            jsonUri = basePath.path.normalizedUri(article.hrefJson),
            abbrev = article.abbrev,
            title = article.title,
            subtitle = article.subtitle,
            rubric = article.rubrics?.firstOrNull(),
            readingTime = article.readingTime,
            firstPageNumber = article.page ?: -1,
            lastPageNumber = article.page ?: -1,
            isAdvertisement = article.isAdvertisement ?: false
        )

        /**
         * Joins the receiver directory and the path with File, then lets FilenameUtils.normalize
         * collapse dot segments, so base "/data/issue" with "img/../a.jpg" gives
         * "/data/issue/a.jpg". A null or empty path returns null.
         */
        private fun String?.normalize(path: String?): String? =
            path.takeIf { it.isNullOrEmpty().not() }
                ?.let { File(this, it).absolutePath }
                ?.let { FilenameUtils.normalize(it) }

        /**
         * A null or empty path yields Uri.EMPTY.
         */
        @Suppress("ReturnCount")
        private fun String?.normalizedUri(path: String?): Uri = normalize(path)?.let { "file://$it".toUri() } ?: Uri.EMPTY
    }
}
