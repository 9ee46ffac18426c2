/*
 * Stages of a page advert as the view model publishes them: image loaded, countdown running, done,
 * or failed.
 */
package app.advert

import android.graphics.Bitmap
import com.evdarix.onereader.data.error.ReaderError

sealed interface AdvertState {
    data class Starting(val bitmap: Bitmap) : AdvertState

    data class InProgress(val progress: Int, val remaining: Int) : AdvertState

    object Idle : AdvertState

    data class Error(val readerError: ReaderError) : AdvertState
}
