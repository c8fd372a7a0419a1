/*
 * Shows a TV detail page for one series from the state the view model exposes, and sends user
 * actions back to that view model. On entry it gives the view model the playback callback and asks
 * it to load the series. It then copies the view model's current season into the focus state
 * shared by the header and episode items. Server and season dialogs appear when their state flags
 * are set. The body shows a loading message, a backdrop with a header and episode grid, or an
 * error, with a dimming overlay on top while a link is resolved.
 */
package com.fenravan.streamnexus.ui.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.AsyncImage

/**
 * Series detail screen: loads the series for seriesId and shows a header plus a four-column
 * episode grid. Playback is handed back to the caller through onPlayStream, which the view model
 * receives rather than calling navigation itself.
 */
@Composable
fun SeriesDetailScreen(
    seriesId: String,
    onPlayStream: (String, Boolean) -> Unit,
    viewModel: SeriesDetailViewModel = viewModel(factory = SeriesDetailViewModel.Factory)
) {
    val state = viewModel.state
    val focusState = rememberDetailFocusState()
    
    // Kept across recompositions by remember and passed to the header as its season-button
    // requester, so the same instance reaches the header on every frame.
    val seasonSelectorFocusRequester = remember { FocusRequester() }

    // Keyed on both the view model and the callback so that a new onPlayStream lambda from
    // recomposition replaces the one the view model holds.
    LaunchedEffect(viewModel, onPlayStream) {
        viewModel.navigateToPlayer = onPlayStream
    }

    // Runs again only when seriesId changes, so recomposition alone never reloads; a new id starts
    // a new load.
    LaunchedEffect(seriesId) {
        viewModel.loadSeriesDetails(seriesId)
    }
    
    LaunchedEffect(state.currentSeasonId) {
        // Copies only a non-null season that differs from the current selection. Before loading
        // finishes the id is null and the selection stays as it is. A switch from season A to B
        // sets the selection to B once.
        if (state.currentSeasonId != null && focusState.selectedSeasonId.value != state.currentSeasonId) {
            focusState.selectedSeasonId.value = state.currentSeasonId
        }
    }

    // Both callbacks go to the view model; the dialog stays on screen as long as showServerDialog
    // is true.
    if (state.showServerDialog) {
        ServerSelectionDialog(
            videoList = state.videoList,
            isLoadingVideos = state.isLoadingVideos,
            onDismiss = { viewModel.closeServerDialog() },
            onServerSelected = { viewModel.onServerSelected(it) }
        )
    }

    // Also needs a non-empty season list, so the dialog never opens with nothing to pick. On a
    // pick, the view model hears first and focus is reset after.
    if (state.showSeasonDialog && state.seasons.isNotEmpty()) {
        SeasonSelectionDialog(
            seasons = state.seasons,
            currentSeasonId = state.currentSeasonId,
            onDismissRequest = { viewModel.closeSeasonDialog() },
            onSeasonSelected = { newSeasonId ->
                viewModel.onSeasonSelected(newSeasonId)
                focusState.resetFocus()
            }
        )
    }
    
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // The loading text shows only while there is no detail yet. A reload that already has a
        // detail keeps showing it. An error shows only when there is no detail and this branch
        // does not apply. If none match, only the background is drawn.
        if (state.isLoading && state.seriesDetail == null) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("Cargando Serie...", color = Color.White)
            }
        } else if (state.seriesDetail != null) {
            val series = state.seriesDetail
            
            // A null current season id, or one not found in seasons, falls back to the placeholder
            // label.
            val currentSeasonName = state.seasons.find { it.id == state.currentSeasonId }?.name ?: "Seleccionar Temporada"

            // An empty backdrop_path falls back to poster_path_tv.
            AsyncImage(
                model = series.backdrop_path.ifEmpty { series.poster_path_tv },
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                alpha = 0.4f
            )

            // The scrim fades from half-transparent to opaque background over the first 600 px, so
            // content lower down sits on a solid colour above the 0.4-alpha image.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            colors = listOf(MaterialTheme.colorScheme.background.copy(alpha = 0.5f), MaterialTheme.colorScheme.background),
                            startY = 0f,
                            endY = 600f
                        )
                    )
            )

            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Spans all four columns, while each episode takes one cell. With 10 episodes, the
                // header row is followed by rows of 4, 4 and 2.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    SeriesDetailHeader(
                        series = series,
                        focusState = focusState,
                        seasonBtnFocusRequester = seasonSelectorFocusRequester,
                        viewModel = viewModel,
                        currentSeasonName = currentSeasonName
                    )
                }

                // Each item gets the whole list plus its index rather than a single episode.
                items(state.episodes.size) { index ->
                    SeriesEpisodeItem(
                        episodes = state.episodes,
                        index = index,
                        focusState = focusState,
                        viewModel = viewModel
                    )
                }
            }
        } else if (state.error != null) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(text = "Error: ${state.error}", color = Color.Red)
            }
        }
    }

    // Drawn after the main Box, so it covers the detail content while a link is resolved.
    if (state.isLoadingResolution) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.7f)),
            contentAlignment = Alignment.Center
        ) {
            Text("Resolviendo enlace...", color = Color.White)
        }
    }
}
