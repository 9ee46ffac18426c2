/*
 * Parses a plist file with the JDK DOM parser into plain Kotlin values: load takes the first
 * element under the root, and parse recurses through dict and array children. children keeps only
 * Elements, so whitespace and comments between tags are skipped.
 */
package com.evdarix.reader.boxes.xmlwise

import org.w3c.dom.Element
import org.xml.sax.InputSource
import java.io.File
import java.io.StringReader
import java.time.Instant
import java.util.Base64
import java.util.Date
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Reads an XML property list: dict gives a HashMap, array an ArrayList, string a String, real a
 * Double, integer an Int (a Long when it doesn't fit), true/false a Boolean, date a Date and data a
 * ByteArray.
 */
object Plist {

    @JvmStatic
    fun load(path: String): Map<String, Any?> {
        val builder = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        // The plist DOCTYPE names Apple's DTD; it is not fetched.
        builder.setEntityResolver { _, _ -> InputSource(StringReader("")) }
        val root = builder.parse(File(path)).documentElement
        // A root with no element child gives an empty map; a top element that isn't a dict throws.
        val top = root.children().firstOrNull() ?: return emptyMap()
        @Suppress("UNCHECKED_CAST")
        return parse(top) as? Map<String, Any?> ?: throw IllegalArgumentException("$path holds no dict")
    }

    private fun parse(element: Element): Any? = when (element.tagName) {
        "dict" -> HashMap<String, Any?>().apply {
            // Children alternate key then value; with duplicate keys the later value wins, and a
            // trailing key without a value makes the destructuring throw.
            element.children().chunked(2).forEach { (key, value) -> put(key.textContent, parse(value)) }
        }
        "array" -> ArrayList(element.children().map { parse(it) })
        "string" -> element.textContent
        "real" -> element.textContent.trim().toDouble()
        "integer" -> element.textContent.trim().toLong().let { if (it.toInt().toLong() == it) it.toInt() else it }
        "true" -> true
        "false" -> false
        "date" -> Date.from(Instant.parse(element.textContent.trim()))
        "data" -> Base64.getMimeDecoder().decode(element.textContent.trim())
        else -> throw IllegalArgumentException("Unknown plist element <${element.tagName}>")
    }

    private fun Element.children(): List<Element> =
        (0 until childNodes.length).map { childNodes.item(it) }.filterIsInstance<Element>()
}
