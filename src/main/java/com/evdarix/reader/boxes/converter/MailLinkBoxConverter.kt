/*
 * Parses a mailto string into a MailLinkBox holding recipients, copies, subject and body.
 */
package com.evdarix.reader.boxes.converter

import com.evdarix.onereader.data.product.Box
import com.evdarix.onereader.data.product.MailLinkBox
import com.evdarix.reader.boxes.BoxConverter

import java.net.URLDecoder

class MailLinkBoxConverter : BoxConverter<String> {

    override fun convert(box: Box, data: String): MailLinkBox {
        // Removes the first "mailto:", in any case, wherever it occurs in the string.
        val modifiedString = data.replaceFirst("(?i)mailto:".toRegex(), "")
        // The recipients come before the first '?', then the options follow, separated by '&'
        val mailArray: List<String> = modifiedString.split("?", limit = 2)
        // For "a,b?subject=Hi%20there&cc=c" the items are "a,b", "subject=Hi%20there" and "cc=c".
        val items = (mailArray.take(1) + mailArray.drop(1).flatMap { it.split("&") }).toTypedArray()

        val to = items[0].split(",").toTypedArray()
        var cc: Array<String>? = null
        var bcc: Array<String>? = null
        var subject: String? = null
        var body: String? = null

        for (i in 1..<items.size) {
            val infos = items[i].split("=").toTypedArray()
            // Parts with no "=" or with more than one are ignored, as are unknown keys; keys match
            // case-sensitively, and a repeated key keeps its last value.
            if (infos.size == 2) {
                val key = infos[0]
                // Decoding turns %20 and + into spaces, so the subject above becomes "Hi there".
                val value = URLDecoder.decode(infos[1], "UTF-8")
                when (key) {
                    "subject" -> {
                        subject = value
                    }
                    "body" -> {
                        body = value
                    }
                    "cc" -> {
                        cc = value.split(",").toTypedArray()
                    }
                    "bcc" -> {
                        bcc = value.split(",").toTypedArray()
                    }
                }
            }
        }

        return MailLinkBox(box.x, box.y, box.width, box.height, box.type, box.icon, to, cc, bcc, subject, body)
    }

}
