package com.fenravan.streamnexus.ui.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.tv.material3.Text

/**
 * Holds the watch button label as one shared lambda, so every screen instance reuses the same
 * object.
 */
object ComposableSingletonsMovieDetailScreenKt {

    /** Content of the watch button on the movie detail screen. */
    internal val watchButtonContent: @Composable RowScope.() -> Unit = {
        Text("Watch Movie")
    }
}
