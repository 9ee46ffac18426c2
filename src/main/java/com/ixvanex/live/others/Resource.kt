/*
 * Sealed result type; Success, Error and Loading share the nullable data and message fields.
 */
package com.ixvanex.live.others

sealed class Resource<T>(
    val data: T? = null,
    val message: String? = null
) {
    class Success<T>(data: T?) : Resource<T>(data) {
        /**
         * Throws NullPointerException when data was null.
         */
        val value: T
            get() = data!!
    }

    class Error<T>(message: String, data: T? = null) : Resource<T>(data, message)

    class Loading<T>(data: T? = null) : Resource<T>(data)


}
