/*
 * Shows a "Tendencias" row of the featured list without its first item, and shows nothing until at
 * least two featured items are loaded.
 */
package com.fenravan.streamnexus.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.fenravan.streamnexus.data.Movie

@Composable
fun LazyItemScope.TrendingRowItem(
    onContentClick: (String, String) -> Unit,
    featuredMovies: MutableState<List<Movie>>
) {
    if (featuredMovies.value.size > 1) {
        ContentRow("Tendencias", featuredMovies.value.drop(1), onMovieClick = onContentClick)
    }
}
