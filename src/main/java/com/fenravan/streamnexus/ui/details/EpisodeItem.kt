/*
 * Draws the 16:9 episode cards of the detail grids. The anime and series entry points differ only
 * in which view model gets the click, and both go through one private card. Each card asks for
 * focus once when it first appears. On click, it stores its index in the shared DetailFocusState
 * before reporting the episode id.
 */
package com.fenravan.streamnexus.ui.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Card
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.fenravan.streamnexus.domain.model.EpisodeEntity

/** An anime episode card of the detail grid. */
@Composable
fun EpisodeItem(
    episodes: List<EpisodeEntity>,
    index: Int,
    focusState: DetailFocusState,
    viewModel: AnimeDetailViewModel
) {
    // index must lie within episodes, or the lookup throws.
    EpisodeCard(episodes[index], index, focusState) { viewModel.onEpisodeClicked(it) }
}

/** A series episode card of the detail grid. */
@Composable
fun SeriesEpisodeItem(
    episodes: List<EpisodeEntity>,
    index: Int,
    focusState: DetailFocusState,
    viewModel: SeriesDetailViewModel
) {
    EpisodeCard(episodes[index], index, focusState) { viewModel.onEpisodeClicked(it) }
}

/**
 * Remembers the clicked card in focusState, so focus comes back to it when the screen returns.
 */
@Composable
private fun EpisodeCard(
    episode: EpisodeEntity,
    index: Int,
    focusState: DetailFocusState,
    onEpisodeClicked: (String) -> Unit
) {
    // One requester per card, kept across recompositions so the focus call and the modifier share
    // the same object.
    val focusRequester = remember { FocusRequester() }
    // Runs once, when the card first composes; whether this card actually takes focus is left to
    // requestEpisodeFocus with this index.
    LaunchedEffect(Unit) { requestEpisodeFocus(focusState, index, focusRequester) }
    // The index is stored before the click is reported, so it is already saved when the view model
    // reacts.
    Card(
        onClick = {
            focusState.updateFocus(index)
            onEpisodeClicked(episode.id)
        },
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f)
            .focusRequester(focusRequester)
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Prefers still_path_tv and falls back to still_path; if both are null, the model is
            // null.
            AsyncImage(
                model = episode.still_path_tv ?: episode.still_path,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // The label is the number, then the name: episode_number "3" and name "Pilot" give "3.
            // Pilot". It sits on a dark strip that keeps the white text readable over any still.
            Text(
                text = "${episode.episode_number}. ${episode.name}",
                color = Color.White,
                style = MaterialTheme.typography.labelSmall,
                maxLines = 1,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .background(Color.Black.copy(alpha = 0.7f))
                    .padding(8.dp)
            )
        }
    }
}
