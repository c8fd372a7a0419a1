/*
 * A full-screen dimming layer with a centred status text, used by the movie detail and live TV
 * screens.
 */
package com.fenravan.streamnexus.ui.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.Text

/** Covers the screen while a chosen server's link is resolved. */
@Composable
fun ResolvingOverlay() {
    // Black at 70% alpha lets the screen behind show faintly.
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.7f)), Alignment.Center) {
        Text("Resolviendo enlace...", color = Color.White)
    }
}
