/*
 * Renders the movie at a given list index as a MovieCard in a lazy-list item, passing its id and
 * type on click.
 */
package com.fenravan.streamnexus.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.fenravan.streamnexus.data.Movie

@Composable
private fun LazyItemScope.ContentRowItem(
    index: Int,
    items: List<Movie>,
    isEpisode: Boolean,
    onMovieClick: (String, String) -> Unit
) {
    // Index must lie within items, or this throws.
    val movie = items[index]
    MovieCard(
        movie = movie,
        isEpisode = isEpisode,
        onClick = { onMovieClick(movie.id, movie.type) }
    )
}
