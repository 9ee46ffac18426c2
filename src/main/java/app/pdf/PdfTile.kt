package app.pdf

/**
 * A tile of a PDF page; linkedPageIndex is the other page of a two-page spread, if any.
 */
data class PdfTile(
    val pageIndex: Int,
    val linkedPageIndex: Int? = null,
) : Tile
