// Stand-in for the ExoMedia video view library (com.devbrackets.android.exomedia), which is not
// served: told once the media is ready to play.
package com.devbrackets.android.exomedia.listener

fun interface OnPreparedListener {
    fun onPrepared()
}
