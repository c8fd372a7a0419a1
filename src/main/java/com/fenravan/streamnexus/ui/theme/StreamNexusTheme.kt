/*
 * Chooses the TV Material default dark or light colour scheme from one flag.
 */
package com.fenravan.streamnexus.ui.theme

import androidx.compose.runtime.Composable
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.darkColorScheme
import androidx.tv.material3.lightColorScheme

/**
 * Dark unless the caller passes false.
 */
@Composable
fun StreamNexusTheme(isDarkTheme: Boolean = true, content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = if (isDarkTheme) darkColorScheme() else lightColorScheme(),
        content = content
    )
}
