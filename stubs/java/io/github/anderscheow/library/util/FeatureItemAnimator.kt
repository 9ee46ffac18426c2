// Stand-in for the "what's new" screen library (io.github.anderscheow.library), which is not
// served: how feature rows enter (this stand-in shows them without animation).
package io.github.anderscheow.library.util

enum class FeatureItemAnimator { NONE, FADE_IN, SLIDE_IN_LEFT, SLIDE_IN_RIGHT }
