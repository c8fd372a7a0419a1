/*
 * Publishes the mapped anime list by replacing the value held in the given Compose state.
 */
package com.fenravan.streamnexus.ui.home

import androidx.compose.runtime.MutableState

import com.fenravan.streamnexus.data.Movie

private fun updateLatestAnime(
    mappedAnime: List<Movie>,
    latestAnime: MutableState<List<Movie>>
) {
    latestAnime.value = mappedAnime
}
