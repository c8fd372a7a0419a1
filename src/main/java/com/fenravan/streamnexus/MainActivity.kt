/*
 * Hosts the app's Compose UI: it reads the dark-theme flag from the view model, applies it through
 * the app theme and hands it, with the activity, to the main content inside a full-screen
 * rectangular surface.
 */
package com.fenravan.streamnexus

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Surface
import com.fenravan.streamnexus.ui.MainViewModel
import com.fenravan.streamnexus.ui.theme.StreamNexusTheme

class MainActivity : ComponentActivity() {

    /**
     * The view model is scoped to this activity, so it and its theme state survive configuration
     * changes such as rotation.
     */
    private val viewModel by viewModels<MainViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Collection pauses while the activity is below STARTED; each new value recomposes the
            // theme and content.
            val isDarkTheme by viewModel.isDarkTheme.collectAsStateWithLifecycle()

            StreamNexusTheme(
                isDarkTheme,
            ) {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    shape = RectangleShape,
                ) {
                    // The qualified this passes the activity itself, along with the same flag the
                    // theme received.
                    MainActivityContent(this@MainActivity, isDarkTheme)
                }
            }
        }
    }
}
