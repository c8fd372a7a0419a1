/*
 * Shows the details of one anime on a TV screen. The screen reads its state from
 * AnimeDetailViewModel and passes user actions back to it: playback, server choice and season
 * choice. On entry it hands onPlayStream to the view model and loads details for animeId. It then
 * shows a loading message, the backdrop with a header and episode grid, or an error. Server and
 * season dialogs appear over this content when their state flags are set, and a dimming overlay
 * covers everything while a link is resolved.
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.AsyncImage

@Composable
fun AnimeDetailScreen(
    animeId: String,
    onPlayStream: (url: String, isEmbed: Boolean) -> Unit,
    viewModel: AnimeDetailViewModel = viewModel(factory = AnimeDetailViewModel.Factory)
) {
    // Every branch below reads this same state object, so all the flags checked in one composition
    // come from the same view model state.
    val state = viewModel.state
    // Holds the selected season and the focus position; the season sync effect and the season
    // dialog both write to it.
    val focusState = rememberDetailFocusState()
    // Remembered so the header's season button keeps the same requester across recompositions.
    val headerFocusRequester = remember { androidx.compose.ui.focus.FocusRequester() }
    
    // 1. Cargar datos y navegación
    LaunchedEffect(viewModel, onPlayStream) { viewModel.navigateToPlayer = onPlayStream }
    // Keyed on animeId, so details load once per id and load again only if the id changes.
    LaunchedEffect(animeId) { viewModel.loadAnimeDetails(animeId) }
    
    // Copies the view model's season into focusState only when it is non-null and differs, so a
    // null season keeps the previous selection.
    LaunchedEffect(state.currentSeasonId) {
        if (state.currentSeasonId != null && focusState.selectedSeasonId.value != state.currentSeasonId) focusState.selectedSeasonId.value = state.currentSeasonId
    }

    // Diálogo de Servidores
    if (state.showServerDialog) {
        // Dismissing and choosing a server are both handled by the view model, which controls
        // showServerDialog.
        ServerSelectionDialog(
            videoList = state.videoList,
            isLoadingVideos = state.isLoadingVideos,
            onDismiss = { viewModel.closeServerDialog() },
            onServerSelected = { viewModel.onServerSelected(it) }
        )
    }

    // Diálogo de Temporadas
    if (state.showSeasonDialog && state.seasons.isNotEmpty()) {
        // The dialog is skipped when there are no seasons, even if showSeasonDialog is set.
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

    // 2. Interfaz Principal
    Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        // Order matters: once animeDetail exists it is shown even if isLoading or error are also
        // set. With no detail, no loading and no error, only the background shows.
        when {
            state.isLoading && state.animeDetail == null -> Box(Modifier.fillMaxSize(), Alignment.Center) { 
                Text("Cargando Anime...", color = Color.White) 
            }
            state.animeDetail != null -> {
                val anime = state.animeDetail
                // Falls back to "Select Season" when currentSeasonId is null or matches no season.
                val seasonName = state.seasons.find { it.id == state.currentSeasonId }?.name ?: "Select Season"
                
                // An empty backdrop_path falls back to poster_path_tv. The image is cropped to
                // fill the screen and drawn at 40% opacity.
                AsyncImage(model = anime.backdrop_path.ifEmpty { anime.poster_path_tv }, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop, alpha = 0.4f)
                // Fades from half-transparent to solid background over the first 600 px, so the
                // text stays readable over the image.
                Box(Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(MaterialTheme.colorScheme.background.copy(0.5f), MaterialTheme.colorScheme.background), endY = 600f)))

                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(bottom = 32.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // The header spans all 4 columns, so episodes start on the next row.
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        AnimeDetailHeader(
                            anime = anime,
                            focusState = focusState,
                            seasonBtnFocusRequester = headerFocusRequester,
                            viewModel = viewModel,
                            currentSeasonName = seasonName
                        )
                    }
                    // Each episode fills one of the 4 cells. EpisodeItem receives the whole list
                    // and its index.
                    items(state.episodes.size) { index ->
                        EpisodeItem(state.episodes, index, focusState, viewModel)
                    }
                }
            }
            // Reached only when there is no detail and the screen is not in its initial loading
            // state.
            state.error != null -> Box(Modifier.fillMaxSize(), Alignment.Center) { Text("Error: ${state.error}", color = Color.Red) }
        }
    }

    // Drawn after the main Box, so it covers the screen while a link is resolved.
    if (state.isLoadingResolution) {
        Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.7f)), Alignment.Center) {
            Text("Resolviendo enlace...", color = Color.White)
        }
    }
}
