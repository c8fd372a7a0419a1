/*
 * Shows the app name centred on the theme background, then calls onFinished once, after
 * SPLASH_DURATION_MS.
 */
package com.fenravan.streamnexus.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.fenravan.streamnexus.R
import kotlinx.coroutines.delay

/** How long the app name shows before the main content replaces it. */
const val SPLASH_DURATION_MS = 1500L

@Composable
fun SplashScreen(onFinished: () -> Unit) {
    // Keyed on Unit, the timer starts once when the splash enters composition. Recompositions
    // don't restart it, and leaving composition earlier cancels it, so onFinished never runs.
    LaunchedEffect(Unit) {
        delay(SPLASH_DURATION_MS)
        // Runs from the effect's coroutine, at most once each time the splash enters composition.
        onFinished()
    }
    Box(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.app_name),
            style = MaterialTheme.typography.displayMedium,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.primary
        )
    }
}
