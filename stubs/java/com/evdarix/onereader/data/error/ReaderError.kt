// Stand-in for the newspaper reader SDK's errors (com.evdarix.onereader), which are not served.
package com.evdarix.onereader.data.error

sealed class ReaderError(message: String?) : Exception(message) {

    sealed class ProductError(message: String?) : ReaderError(message) {

        /** The archive or the unpacked product can't be read. */
        class ProductCorruptedError(message: String? = null) : ProductError(message)
    }
}
