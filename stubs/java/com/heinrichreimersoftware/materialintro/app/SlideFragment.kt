// Stand-in for the material-intro library (com.heinrichreimersoftware.materialintro), which is not
// served: the base of the fragments shown by slides.
package com.heinrichreimersoftware.materialintro.app

import androidx.fragment.app.Fragment

open class SlideFragment : Fragment() {
    open fun canGoForward(): Boolean = true

    open fun canGoBackward(): Boolean = true
}
