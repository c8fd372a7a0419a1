/*
 * Shows the detail screen for the anime id held in the back-stack entry's arguments, and turns a
 * play request into navigation to the player route with the stream URL and embed flag as query
 * parameters.
 */
package com.fenravan.streamnexus.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenravan.streamnexus.ui.details.AnimeDetailScreen
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class AnimeDetailDestination(private val navController: NavHostController) {
    @Composable
    fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Without an animeId argument nothing is drawn.
        val animeId = backStackEntry.arguments?.getString("animeId") ?: return
        AnimeDetailScreen(
            animeId = animeId,
            onPlayStream = remember(navController) {
                { url: String, isEmbed: Boolean ->
                    val encodedUrl = URLEncoder.encode(url, StandardCharsets.UTF_8.name())
                    // Encoding keeps the URL's own ? and & from splitting this query.
                    navController.navigate("player?url=$encodedUrl&isEmbed=$isEmbed")
                }
            }
        )
    }
}
