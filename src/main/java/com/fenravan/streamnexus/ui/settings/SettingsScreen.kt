/*
 * Shows one theme toggle and keeps no state of its own. The switch mirrors isDarkTheme, and every
 * change goes to onThemeChange for the caller to store and pass back.
 */
package com.fenravan.streamnexus.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

/** The dark-theme switch; the whole row is one button, so the remote toggles it. */
@Composable
fun SettingsScreen(isDarkTheme: Boolean, onThemeChange: (Boolean) -> Unit) {
    Column(modifier = Modifier.fillMaxSize().padding(56.dp)) {
        Text("Settings", style = MaterialTheme.typography.displayMedium, color = MaterialTheme.colorScheme.onBackground)
        Spacer(modifier = Modifier.height(32.dp))
        // Pressing the row sends the inverse: with isDarkTheme true, it sends false.
        Button(onClick = { onThemeChange(!isDarkTheme) }) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Dark theme")
                Spacer(modifier = Modifier.width(24.dp))
                // The switch reports its new value straight to the same callback, so both paths
                // agree.
                Switch(checked = isDarkTheme, onCheckedChange = onThemeChange)
            }
        }
    }
}
