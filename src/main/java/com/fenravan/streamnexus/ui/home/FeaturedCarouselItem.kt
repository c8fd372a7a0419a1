/*
 * Renders the featured carousel as a lazy list item, reading the shared featured list state so the
 * carousel redraws when loading fills it.
 */
package com.fenravan.streamnexus.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import com.fenravan.streamnexus.data.Movie
import com.fenravan.streamnexus.data.MovieRepository

@Composable
fun LazyItemScope.FeaturedCarouselItem(
    onContentClick: (String, String) -> Unit,
    focusRequester: FocusRequester,
    featuredMovies: MutableState<List<Movie>>
) {
    if (featuredMovies.value.isNotEmpty()) {
        FeaturedCarousel(featuredMovies.value, onContentClick, focusRequester)
    } else {
        // Until featured movies arrive, the carousel shows a single entry: the repository's fixed
        // featured movie.
        FeaturedCarousel(listOf(MovieRepository.featuredMovie), onContentClick, focusRequester)
    }
}
