/*
 * Shows the detail screen for the seriesId argument of a back-stack entry and sends play requests
 * to the player route with the encoded stream URL and the embed flag.
 */
package com.fenravan.streamnexus.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.fenravan.streamnexus.ui.details.SeriesDetailScreen
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class SeriesDetailDestination(private val navController: NavHostController) {
    @Composable
    fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // No seriesId argument means nothing is composed.
        val seriesId = backStackEntry.arguments?.getString("seriesId") ?: return
        // The play callback is remembered per navController, so recompositions pass the same
        // lambda.
        SeriesDetailScreen(
            seriesId = seriesId,
            onPlayStream = remember(navController) {
                { url: String, isEmbed: Boolean ->
                    val encodedUrl = URLEncoder.encode(url, StandardCharsets.UTF_8.name())
                    // Form-encoding turns spaces into + and escapes & so the URL stays one value.
                    navController.navigate("player?url=$encodedUrl&isEmbed=$isEmbed")
                }
            }
        )
    }
}
