/*
 * Shows a splash screen until its onFinished callback fires, then the main content, passing the
 * theme flag and its change callback through.
 */
package com.fenravan.streamnexus.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

@Composable
fun App(
    isDark: Boolean = true,
    onThemeChange: (Boolean) -> Unit = {}
) {
    // Remembered across recompositions; nothing here sets it back to true.
    var showSplash by remember { mutableStateOf(true) }

    if (showSplash) {
        SplashScreen(onFinished = { showSplash = false })
    } else {
        MainContent(
            isDarkTheme = isDark,
            onThemeChange = onThemeChange
        )
    }
}
