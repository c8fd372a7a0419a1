/*
 * Holds navigation destination bodies as composable lambdas that receive the back-stack entry; the
 * search route shows a placeholder, while the player route hands its arguments to the video
 * player.
 */
package com.fenravan.streamnexus.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.fenravan.streamnexus.ui.player.VideoPlayerScreen

object ComposableSingletonsMainContentKt {
    /**
     * Ignores its back-stack entry and shows only fixed placeholder text.
     */
    internal val searchScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        PlaceholderScreen("Coming Soon")
    }

    // Reads the player destination's "url" and "isEmbed" arguments, falling back to "" and false
    internal val playerScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
        val url = backStackEntry.arguments?.getString("url") ?: ""
        val isEmbed = backStackEntry.arguments?.getBoolean("isEmbed") ?: false
        VideoPlayerScreen(url, isEmbed)
    }
}
