/*
 * Callback pair: one receives a result of type T, the other a ReaderError.
 */
package com.evdarix.onereader.repository

import com.evdarix.onereader.data.error.ReaderError

interface BaseListener<T> {
    fun onSuccessListener(result: T)
    fun onFailure(readerError: ReaderError)
}
