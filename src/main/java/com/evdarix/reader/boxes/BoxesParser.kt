/*
 * Reads a page's box plist from the product folder and turns each entry into a box whose position
 * and size are fractions of the page. Each box goes with its type-specific data to the migration
 * function, which may return a replacement or null to drop it. Parsing runs once in the
 * constructor, and boxes exposes the collected list. Page width and height are read before any
 * box, because parseBox and parseIcon divide by them.
 */
package com.evdarix.reader.boxes

import android.util.Log

import com.evdarix.foundation.Product
import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.data.product.BoxType.*
import com.evdarix.onereader.data.product.IconBox
import com.evdarix.onereader.data.product.OtherBox
import com.evdarix.reader.boxes.xmlwise.Plist

import java.io.File

import kotlin.reflect.KFunction

class BoxesParser(
    private val product: Product,
    private val pageBoxPath: String,
    private val migrateBox: KFunction<Box?>
) {
    // The migration function is a two-argument function reference (box, data)
    private val migrate: (Box, Any?) -> Box?
        get() = migrateBox as (Box, Any?) -> Box?

    private val mBoxes = mutableListOf<Box>()

    val boxes get() = mBoxes

    private var baseWidth = 0f
    private var baseHeight = 0f

    companion object {
        private const val TAG = "BoxesParser"
        private const val LINK_INTERNAL_PREFIX = "evdarix://reader/leafmode/"
        private const val LINK_MAIL_PREFIX = "mailto"
    }

    init {
        getPath()?.let {
            // Any exception, such as a failed cast or a value that does not parse as a number,
            // ends parsing; boxes added before it are kept and later entries are skipped.
            try {
                Log.d(TAG, "loading box file $it")
                val contents = Plist.load(it)
                baseWidth = contents["MLPageWidth"].toString().toFloat()
                baseHeight = contents["MLPageHeight"].toString().toFloat()

                if (contents.containsKey("MLPageBoxes")) {
                    val items = contents["MLPageBoxes"] as ArrayList<Map<String, Any>>
                    for (boxData in items) {
                        // Entries without a type key are skipped entirely.
                        if (boxData["MLBoxType"] != null) {
                            val box = parseBox(boxData)
                            // A null result from parseBox, and so from migrate, drops the box.
                            box?.let { b ->
                                mBoxes.add(b)
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                Log.e(TAG, e.toString(), e)
            }
        }
    }

    private fun getPath(): String? {
        // An empty path means the page has no box file, so init loads nothing and boxes stays
        // empty.
        return if (pageBoxPath.isNotEmpty()) {
            File(product.uri.path, pageBoxPath).absolutePath
        } else null
    }

    private fun parseBox(mData: Map<String, Any>): Box? {
        // Without a rectangle every coordinate is 0; with one, each of the four keys must hold a
        // number, because a missing key turns into the text "null" and toFloat throws.
        val box = mData["MLBoxRect"] as Map<String, Any>?
        val x = box?.let { it["MLBoxLeft"].toString().toFloat() } ?: 0f
        val y = box?.let { it["MLBoxTop"].toString().toFloat() } ?: 0f
        val width = box?.let { it["MLBoxWidth"].toString().toFloat() } ?: 0f
        val height = box?.let { it["MLBoxHeight"].toString().toFloat() } ?: 0f

        // Coordinates become fractions of the page: on a page 768 wide, a left of 384 gives x =
        // 0.5.
        val parsedBox = OtherBox(
            x = x / baseWidth,
            y = y / baseHeight,
            width = width / baseWidth,
            height = height / baseHeight,
            icon = parseIcon(mData)
        )

        // Unknown types return a plain OtherBox of type OTHER, with no icon and without going
        // through migrate.
        val boxType = mData["MLBoxType"] as String?

        when (boxType) {
            "video" -> {
                val fileName = mData["MLBoxContentURL"] as String?
                parsedBox.type = VIDEO
                return migrate(parsedBox, fileName)
            }
            "html5" -> {
                parsedBox.type = HTML
                val html5Zip = mData["MLBoxHtml5Zip"] as String?
                val html5Root = mData["MLHtml5Root"] as String?

                return migrate(parsedBox, Pair(html5Zip, html5Root))
            }
            "audio" -> {
                val fileName = mData["MLBoxContentURL"] as String?
                parsedBox.type = AUDIO
                return migrate(parsedBox, fileName)
            }
            "article" -> {
                parsedBox.type = ARTICLE
                return migrate(parsedBox, mData["MLBoxContentURL"])
            }
            "slideshow" -> {
                parsedBox.type = SLIDESHOW
                val fileName = mData["MLBoxContentURL"] as String?
                return migrate(parsedBox, fileName)
            }
            "link" -> {
                val link = mData["MLBoxContentURL"] as String?
                return when {
                    // Internal links are checked before mail links; the text after the last slash
                    // becomes the page reference, so a link ending in /12 passes "12".
                    link != null && link.contains(LINK_INTERNAL_PREFIX) -> {
                        parsedBox.type = INTERNAL_LINK
                        val pageRef = link.substringAfterLast("/")
                        migrate(parsedBox, pageRef)
                    }
                    // The mailto check ignores case, so MAILTO links match too.
                    link != null && link.startsWith(LINK_MAIL_PREFIX, true) -> {
                        parsedBox.type = MAIL_LINK
                        migrate(parsedBox, link)
                    }
                    else -> {
                        parsedBox.type = LINK
                        migrate(parsedBox, link)
                    }
                }
            }
            "video-youtube" -> {
                // Hosted video types become plain links that carry their URL.
                parsedBox.type = LINK
                return migrate(parsedBox, mData["MLBoxContentURL"] as String?)
            }
            "video-dailymotion" -> {
                parsedBox.type = LINK
                return migrate(parsedBox, mData["MLBoxContentURL"] as String?)
            }
            else -> return OtherBox(
                x = x / baseWidth,
                y = y / baseHeight,
                width = width / baseWidth,
                height = height / baseHeight,
                type = OTHER
            )
        }
    }

    fun parseIcon(mData: Map<String, Any>): IconBox? {
        val isHidden = mData["MLIconHidden"] as Boolean?
        if (isHidden != false) return null

        // Width and height are both required, while missing offsets count as 0.
        val w = mData["MLIconWidth"] as Number? ?: return null
        val h = mData["MLIconHeight"] as Number? ?: return null

        val iconW = w.toFloat()
        val iconH = h.toFloat()

        val offset = mData["MLIconOffset"] as Map<String, Any>?

        val left = offset?.get("MLIconOffsetLeft") as Number?
        val iconX = left?.toFloat() ?: 0f

        val top = offset?.get("MLIconOffsetTop") as Number?
        val iconY = top?.toFloat() ?: 0f

        val iconPath = mData["MLIconExternalImage"] as String?
        val icon = IconBox(
            x = iconX / baseWidth,
            y = iconY / baseHeight,
            width = iconW / baseWidth,
            height = iconH / baseHeight
        )

        // Here migrate must return an IconBox or null, since its result is cast.
        return migrate(icon, iconPath) as IconBox?
    }
}
