/*
 * Loads the page advert image, runs its countdown and publishes each stage as an AdvertState
 * through a state flow that starts as null. loadPageAd fetches the product, finds its advert page,
 * loads that page's thumbnail and emits Starting. Only then does it create an animator, whose
 * callbacks move the state to InProgress and finally to Idle. A failed step emits Error, and a
 * product with no positive advert page goes straight to Idle. markPageAdPresented sets the flag
 * that the display checker reads, and clear and onCleared cancel the countdown.
 */
package app.advert

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.assets.ImageCallback
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.data.session.ReaderSession
import com.evdarix.onereader.repository.BaseListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AdvertViewModel(application: Application) : AndroidViewModel(application) {

    var animator: AdvertProgressAnimator? = null

    private val mutableState = MutableStateFlow<AdvertState?>(null)

    val state: StateFlow<AdvertState?>
        get() = mutableState

    val progressListener = object : AdvertProgressAnimator.ProgressListener {
        override fun onAdvertFinished() {
            // Only a running countdown becomes Idle; a finish while in Starting, Idle or Error,
            // for example after a cancel before any progress, leaves the state as it is.
            if (state.value !is AdvertState.InProgress) {
                return
            }

            mutableState.update { currentState -> AdvertState.Idle }
        }
        override fun onProgress(progress: Int, remaining: Int) {
            // Integer maths: with 5 seconds, progress 40 gives 5 - 40 * 5 / 100 = 3 seconds left, and
            // progress 100 always gives 0.
            val newRemaining = remaining - progress * remaining / 100

            // The first update turns Starting into InProgress; later updates copy the running
            // state.
            mutableState.update { currentState ->
                when (currentState) {
                    is AdvertState.InProgress -> {
                        currentState.copy(progress = progress, remaining = newRemaining)
                    }
                    else -> {
                        AdvertState.InProgress(progress, newRemaining)
                    }
                }
            }
        }
    }

    fun markPageAdPresented(session: ReaderSession) {
        // With no repository nothing is recorded.
        session.pageAdRepository?.didPresentPageAd = true
    }

    fun loadPageAd(session: ReaderSession) = viewModelScope.launch {
        session.productRepository.getProduct(success = { product ->
            val pageNumberAd = product.pageNumberAd?.takeIf { it > 0 }

            if (pageNumberAd != null) {
                // The success result is not used; the thumbnail is loaded by page number.
                session.productRepository.getResourceLDUri(
                    pageNumberAd,
                    success = {
                        val callback = ImageCallback(object : BaseListener<Bitmap> {
                            override fun onSuccessListener(result: Bitmap) {
                                mutableState.update { currentState ->
                                    AdvertState.Starting(result)
                                }

                                // The countdown starts only after the image is in the state, so
                                // Starting comes before the first InProgress.
                                launchLoadPageAd(session)
                            }

                            override fun onFailure(readerError: ReaderError) {
                                mutableState.update { currentState ->
                                    AdvertState.Error(readerError)
                                }
                            }
                        })
                        session.assetsRepository.loadThumbnail(
                            getApplication(), pageNumberAd, null, callback
                        )
                    },
                    error = {
                        mutableState.update { currentState ->
                            AdvertState.Error(it)
                        }
                    }
                )
            } else {
                mutableState.update { currentState ->
                    AdvertState.Idle
                }
            }
        }, error = {
            mutableState.update { currentState ->
                AdvertState.Error(it)
            }
        })
    }

    private fun launchLoadPageAd(session: ReaderSession) = viewModelScope.launch {
        animator = AdvertProgressAnimator(
            session.readerSettings.advertDurationInSeconds ?: 0,
            progressListener,
        )

        animator?.start()
    }

    fun clear() {
        // Cancelling also ends the animation, which moves a running countdown to Idle.
        animator?.cancel()
    }

    override fun onCleared() {
        clear()
    }
}
