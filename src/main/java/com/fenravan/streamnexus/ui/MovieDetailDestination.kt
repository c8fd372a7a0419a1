/*
 * Renders a movie's detail screen for the movieId argument of a back-stack entry and wires its
 * play callback to open the player route with an encoded stream address and an embed flag.
 */
package com.fenravan.streamnexus.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenravan.streamnexus.ui.details.MovieDetailScreen
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class MovieDetailDestination(private val navController: NavHostController) {
    @Composable
    fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing argument ends the composable early, leaving the screen empty.
        val movieId = backStackEntry.arguments?.getString("movieId") ?: return
        MovieDetailScreen(
            movieId = movieId,
            onPlayStream = remember(navController) {
                { url: String, isEmbed: Boolean ->
                    val encodedUrl = URLEncoder.encode(url, StandardCharsets.UTF_8.name())
                    // The encoded URL stays one query value even if it contains & or =.
                    navController.navigate("player?url=$encodedUrl&isEmbed=$isEmbed")
                }
            }
        )
    }
}
