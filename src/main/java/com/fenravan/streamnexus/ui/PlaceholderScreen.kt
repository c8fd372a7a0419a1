/*
 * Shows one centred, headline-sized line of text across the whole screen.
 */
package com.fenravan.streamnexus.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

/** A screen that only says what is to come there. */
@Composable
fun PlaceholderScreen(text: String) {
    // Fills the screen so the text centres in all the space it is given.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Uses onBackground so the text reads on either theme.
        Text(text = text, style = MaterialTheme.typography.headlineSmall, color = MaterialTheme.colorScheme.onBackground)
    }
}
