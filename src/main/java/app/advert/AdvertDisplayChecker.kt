/*
 * Decides, inside a suspending call, whether the page advert is due, and shows it through the
 * shared advert cache if so. It fetches the product only when three session checks pass, and it
 * resumes the caller on every path.
 */
package app.advert

import androidx.fragment.app.FragmentManager
import cache.AdvertCache
import com.evdarix.onereader.data.session.ReaderSession
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class AdvertDisplayChecker(
    private val session: ReaderSession
) {

    private fun readAdvertDuration(): Int {
        // A missing setting counts as 0, which turns the advert off.
        return session.readerSettings.advertDurationInSeconds ?: 0
    }

    private fun readCanOpenAdvert(): Boolean {
        // A null listener gives false, so no advert is opened.
        return session.readerListener?.canOpenAdvert() == true
    }

    private fun readPageAdPresented(): Boolean {
        // Without a page ad repository the page ad counts as already presented.
        val pageAdPresented = session.pageAdRepository?.didPresentPageAd ?: true
        return pageAdPresented
    }

    /**
     * Shows the page advert if it is due, and resumes once that has been decided.
     */
    suspend fun showAdvertIfDue(manager: FragmentManager) {
        suspendCancellableCoroutine<Unit> { continuation ->
            val shouldShowAdvert =
                readCanOpenAdvert() && readAdvertDuration() > 0 && !readPageAdPresented()
            if (shouldShowAdvert) {
                session.productRepository.getProduct(success = {
                    val productPages = it.pages
                    val thisPage = productPages.firstOrNull { product -> (product.number == it.pageNumberAd) }

                    if (thisPage != null) {
                        AdvertCache.instance.showAdvert(manager)
                    }

                    continuation.resume(Unit)
                }, error = {
                    continuation.resume(Unit)
                })
            } else {
                continuation.resume(Unit)
            }
        }
    }
}
