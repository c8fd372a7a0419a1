/*
 * Publishes the mapped latest-movie list by replacing the value held in the given Compose state.
 */
package com.fenravan.streamnexus.ui.home

import androidx.compose.runtime.MutableState

import com.fenravan.streamnexus.data.Movie

private fun updateLatestMovies(
    mappedLatest: List<Movie>,
    latestMovies: MutableState<List<Movie>>
) {
    latestMovies.value = mappedLatest
}
