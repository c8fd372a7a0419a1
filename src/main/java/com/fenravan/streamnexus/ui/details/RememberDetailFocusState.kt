package com.fenravan.streamnexus.ui.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable

/**
 * Composable helper to remember focus state across recompositions and navigation
 */
@Composable
fun rememberDetailFocusState(): DetailFocusState = rememberSaveable(
    // Saved as [seasonId, episodeIndex as text]
    saver = Saver<DetailFocusState, List<String?>>(
        save = { listOf(it.selectedSeasonId.value, it.lastFocusedEpisodeIndex.value.toString()) },
        restore = {
            val seasonId = it[0]
            val episodeIndex = (it[1] as String).toInt()
            DetailFocusState(seasonId, episodeIndex)
        }
    )
) {
    // A fresh state has no season and index -1, so the season button takes focus first.
    DetailFocusState()
}
