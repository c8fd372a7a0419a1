/*
 * The WebView path builds its view once from url. The ExoPlayer path remembers one prepared player
 * per url and releases it when the composable leaves or url changes.
 */
package com.fenravan.streamnexus.ui.player

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

/**
 * Plays a stream: an embed link is a web page and opens in a WebView; a direct or HLS link plays
 * in Media3's ExoPlayer, which is released when the screen leaves.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun VideoPlayerScreen(url: String, isEmbed: Boolean) {
    if (isEmbed) {
        // The factory runs once, so the page loads when the view is created and not again on
        // recomposition.
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    // Without a WebViewClient, followed links would leave the WebView for another
                    // app.
                    webViewClient = WebViewClient()
                    loadUrl(url)
                }
            },
            modifier = Modifier.fillMaxSize()
        )
    } else {
        val context = LocalContext.current
        // Keyed on url, so a new url builds a new player.
        val player = remember(url) {
            ExoPlayer.Builder(context).build().apply {
                setMediaItem(MediaItem.fromUri(url))
                // Playback starts by itself once the prepared player is ready.
                playWhenReady = true
                prepare()
            }
        }
        // Releases the player when the screen leaves or when a url change replaces the remembered
        // one.
        DisposableEffect(player) { onDispose { player.release() } }
        AndroidView(
            factory = { PlayerView(it).apply { this.player = player } },
            modifier = Modifier.fillMaxSize()
        )
    }
}
