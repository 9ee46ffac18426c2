package unnamed

/**
 * Compile-time constants, so their values are inlined where used.
 */
object Const {
    /** Holds the constant variable for device type. */
    const val device = "mobile"
    const val mediaId = "sampleapp-android"
}
