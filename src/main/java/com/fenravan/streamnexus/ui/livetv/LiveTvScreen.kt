/*
 * Shows the live channels as a four-column grid and routes their playback through LiveTvViewModel.
 * Picking a card passes its id to onChannelSelected. The dialog then lists
 * state.selectedChannelVideos, and a chosen server goes to onServerSelected. navigateToPlayer,
 * which this screen sets, turns a url and an embed flag into a navigation to the player route. The
 * screen keeps no state of its own and only renders the view model's state.
 */
package com.fenravan.streamnexus.ui.livetv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.tv.material3.Card
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.fenravan.streamnexus.ui.details.ResolvingOverlay
import com.fenravan.streamnexus.ui.details.ServerSelectionDialog
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Grid of live channels; a channel opens its server dialog, and the resolved server opens the
 * player route.
 */
@Composable
fun LiveTvScreen(
    navController: NavController,
    viewModel: LiveTvViewModel = viewModel(factory = LiveTvViewModel.Factory)
) {
    val state = viewModel.state

    // Keyed on the view model and the controller, so the callback always navigates with the
    // current NavController.
    LaunchedEffect(viewModel, navController) {
        viewModel.navigateToPlayer = { url, isEmbed ->
            val encodedUrl = URLEncoder.encode(url, StandardCharsets.UTF_8.name())
            navController.navigate("player?url=$encodedUrl&isEmbed=$isEmbed")
        }
    }

    if (state.showServerDialog) {
        // Unlike on the movie screen, the loading flag is passed through, so the title shows
        // loading while state.isLoadingVideos is true.
        ServerSelectionDialog(
            videoList = state.selectedChannelVideos,
            isLoadingVideos = state.isLoadingVideos,
            onDismiss = { viewModel.dismissServerDialog() },
            onServerSelected = { viewModel.onServerSelected(it) }
        )
    }

    Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        // While loading, only the text is drawn and the grid is left out entirely.
        if (state.isLoading) {
            Text("Cargando canales...", color = MaterialTheme.colorScheme.onBackground, modifier = Modifier.align(Alignment.Center))
        } else {
            // Four equal columns with 24 dp outer padding and 16 dp gaps.
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Channel ids serve as item keys and must be unique, because lazy grids reject
                // duplicate keys.
                items(state.channels, key = { it.id }) { channel ->
                    Card(
                        onClick = { viewModel.onChannelSelected(channel.id) },
                        modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f)
                    ) {
                        Box(modifier = Modifier.fillMaxSize()) {
                            // Prefers the wide backdrop and falls back to posterPath when it is
                            // null.
                            AsyncImage(
                                model = channel.backdropPath ?: channel.posterPath,
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                            // The channel name sits on a 70% black strip along the card's bottom
                            // edge.
                            Text(
                                text = channel.name,
                                color = Color.White,
                                style = MaterialTheme.typography.titleMedium,
                                modifier = Modifier
                                    .align(Alignment.BottomStart)
                                    .fillMaxWidth()
                                    .background(Color.Black.copy(alpha = 0.7f))
                                    .padding(8.dp)
                            )
                        }
                    }
                }
            }
        }
    }

    // Emitted last, while the chosen server's link is being resolved.
    if (state.isLoadingResolution) {
        ResolvingOverlay()
    }
}
