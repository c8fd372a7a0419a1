/*
 * Shows one titled row of Movie items inside a lazy list item, taking the list from shared state
 * and passing the click callback to ContentRow unchanged.
 */
package com.fenravan.streamnexus.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.fenravan.streamnexus.data.Movie

internal class LatestEpisodesRow(
    private val onContentClick: (String, String) -> Unit,
    private val latestEpisodes: MutableState<List<Movie>>
) {

    @Composable
    fun LazyItemScope.Content() {
        // An empty list emits nothing; the third argument is true here, while the anime, movie and
        // series rows pass false.
        if (latestEpisodes.value.isNotEmpty()) {
            ContentRow(
                "Episodios Añadidos",
                latestEpisodes.value,
                true,
                onContentClick
            )
        }
    }
}
