/*
 * Renders one movie's detail and routes its playback through MovieDetailViewModel. Details load
 * whenever movieId changes, and onPlayStream is installed as the view model's navigateToPlayer.
 * After that the screen only renders state: the server dialog while showServerDialog is set, the
 * movie or a loading or error text, and the resolving overlay while isLoadingResolution is set.
 */
package com.fenravan.streamnexus.ui.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.AsyncImage

/**
 * Movie detail: backdrop, title and overview, and "Watch Movie", which opens the server dialog;
 * the chosen server is resolved by the view model and handed to onPlayStream.
 */
@Composable
fun MovieDetailScreen(
    movieId: String,
    onPlayStream: (url: String, isEmbed: Boolean) -> Unit,
    viewModel: MovieDetailViewModel = viewModel(factory = MovieDetailViewModel.Factory)
) {
    val state = viewModel.state

    // Keyed on both, so a new onPlayStream replaces the old one in the view model.
    LaunchedEffect(viewModel, onPlayStream) { viewModel.navigateToPlayer = onPlayStream }
    // Reloads only when movieId changes, not on every recomposition.
    LaunchedEffect(movieId) { viewModel.loadMovieDetails(movieId) }

    if (state.showServerDialog) {
        // Passes false for isLoadingVideos, so the title always shows the selection prompt.
        ServerSelectionDialog(
            videoList = state.videoList,
            isLoadingVideos = false,
            onDismiss = { viewModel.dismissServerDialog() },
            onServerSelected = { viewModel.onServerSelected(it) }
        )
    }

    Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        val movie = state.movieDetail
        // The order of the branches matters: a loaded movie wins over isLoading, and the error
        // shows only when no movie is loaded. With isLoading true and movie null, the loading text
        // shows. With isLoading false, movie null and error "timeout", it shows "Error: timeout".
        // With all three unset, nothing is drawn.
        when {
            state.isLoading && movie == null ->
                Text("Cargando Película...", color = MaterialTheme.colorScheme.onBackground, modifier = Modifier.align(Alignment.Center))
            movie != null -> {
                // An empty backdrop_path falls back to poster_path, dimmed to 40%.
                AsyncImage(
                    model = movie.backdrop_path.ifEmpty { movie.poster_path },
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    alpha = 0.4f
                )
                // Fades from the background colour on the left to transparent, so the text column
                // stays readable over the image.
                Box(Modifier.fillMaxSize().background(Brush.horizontalGradient(listOf(MaterialTheme.colorScheme.background, Color.Transparent))))
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .fillMaxWidth(0.6f)
                        .padding(start = 56.dp)
                ) {
                    Text(text = movie.title, style = MaterialTheme.typography.displayMedium, color = MaterialTheme.colorScheme.onBackground)
                    Spacer(modifier = Modifier.height(8.dp))
                    // Cuts long overviews at five lines.
                    Text(text = movie.description, style = MaterialTheme.typography.bodyLarge, maxLines = 5, color = MaterialTheme.colorScheme.onBackground)
                    Spacer(modifier = Modifier.height(24.dp))
                    Button(
                        onClick = { viewModel.onWatchMovieClicked(movieId) },
                        content = ComposableSingletonsMovieDetailScreenKt.watchButtonContent
                    )
                }
            }
            state.error != null ->
                Text("Error: ${state.error}", color = Color.Red, modifier = Modifier.align(Alignment.Center))
        }
    }

    // Emitted after the detail Box, for as long as the chosen server is being resolved.
    if (state.isLoadingResolution) {
        ResolvingOverlay()
    }
}
