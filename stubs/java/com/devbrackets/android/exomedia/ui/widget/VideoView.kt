// Stand-in for the ExoMedia video view library (com.devbrackets.android.exomedia), which is not
// served: a plain video view over the served ExoPlayer (its player and StyledPlayerView).
package com.devbrackets.android.exomedia.ui.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import com.devbrackets.android.exomedia.listener.OnPreparedListener
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView

open class VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val playerView = StyledPlayerView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    private var player: ExoPlayer? = null
    private var onPreparedListener: OnPreparedListener? = null
    private var prepared = false

    fun setOnPreparedListener(listener: OnPreparedListener?) {
        onPreparedListener = listener
    }

    /** Loads the media and prepares it; the prepared listener runs once it can play. */
    fun setVideoURI(uri: Uri?) {
        val player = player ?: ExoPlayer.Builder(context).build().also { newPlayer ->
            newPlayer.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_READY && !prepared) {
                        prepared = true
                        onPreparedListener?.onPrepared()
                    }
                }
            })
            playerView.player = newPlayer
            this.player = newPlayer
        }
        prepared = false
        if (uri == null) {
            player.clearMediaItems()
            return
        }
        player.setMediaItem(MediaItem.fromUri(uri))
        player.prepare()
    }

    fun start() {
        player?.play()
    }

    fun pause() {
        player?.pause()
    }

    fun isPlaying(): Boolean = player?.isPlaying == true

    fun release() {
        player?.release()
        player = null
        playerView.player = null
    }

    override fun onDetachedFromWindow() {
        release()
        super.onDetachedFromWindow()
    }
}
