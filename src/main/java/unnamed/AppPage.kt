package unnamed

/**
 * Enum to define the different pages (or types of categories) within the app.
 * These are used to generate the CID.
 */
enum class AppPage {
    /**
     * Both whens are exhaustive, so a new page must also get a path and a CID.
     */
    RACE_PAGE;

    val path: String
        get() = when(this) {
            RACE_PAGE -> "/race"
        }

    /**
     * Returns the corresponding pageCID based on the current category.
     * @return The pageCID as a string.
     */
    fun getPageCid(): String {
        return when (this) {
            RACE_PAGE -> "rp" // Race page category
        }
    }
}
