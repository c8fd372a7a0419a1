/*
 * Supplies fixed sample catalogue data from memory: one featured movie, five category names and
 * ten generated movies per requested category, each coloured from a fixed palette by its position.
 */
package com.fenravan.streamnexus.data

import androidx.compose.ui.graphics.Color

object MovieRepository {
    val featuredMovie = Movie(
        id = "0",
        title = "The Stream Nexus",
        description = "A journey through the digital streams of the universe.",
        posterColor = Color(0xFF1E3264),
        category = "Sci-Fi",
    )

    val categories = listOf(
        "Trending Now",
        "Top Rated",
        "Action Movies",
        "Comedies",
        "Documentaries",
    )

    fun getMoviesByCategory(category: String): List<Movie> {
        // Builds a new list on each call, and any category string is accepted; ids join category
        // and index, so "Comedies" index 3 gives id "Comedies-3" titled "Movie 4".
        return List(10) { index ->
            Movie(
                id = "$category-$index",
                title = "Movie ${index + 1}",
                description = "Description for Movie ${index + 1} in $category",
                posterColor = generateColor(index),
                category = category,
            )
        }
    }

    private fun generateColor(index: Int): Color {
        val colors = listOf(
            Color(0xFFB71C1C),
            Color(0xFF880E4F),
            Color(0xFF4A148C),
            Color(0xFF311B92),
            Color(0xFF1A237E),
            Color(0xFF0D47A1),
            Color(0xFF01579B),
            Color(0xFF006064),
            Color(0xFF004D40),
            Color(0xFF1B5E20),
        )
        // The index wraps around the ten-colour palette, so each of the ten movies gets a distinct
        // colour, and index 12 would reuse the third.
        return colors[index % colors.size]
    }
}
