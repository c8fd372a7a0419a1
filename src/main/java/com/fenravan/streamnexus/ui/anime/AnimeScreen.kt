/*
 * Shows an anime catalog as a five-column poster grid for a TV interface, loading the whole list
 * once from the network and putting focus back on the last opened title when the user returns from
 * its details screen. AnimeScreen starts with a loading indicator. A LaunchedEffect fetches the
 * list on the IO dispatcher, maps each entry into a Movie, fills a state list and clears the
 * loading flag, which swaps the indicator for the grid. Each composed grid item registers its
 * FocusRequester in a map keyed by index, and the effect then scrolls to the target index and,
 * after a short wait, requests focus from that entry. Clicking a card saves this screen's focus
 * state before calling the navigation callback, and AnimeGridCard draws the poster, or the title
 * on a gray box when there is no image.
 */
package com.fenravan.streamnexus.ui.anime

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Card
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.fenravan.streamnexus.data.Movie
import com.fenravan.streamnexus.data.api.RetrofitClient
import com.fenravan.streamnexus.ui.focus.FocusStateManager
import com.fenravan.streamnexus.ui.focus.NavigationSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Key for FocusStateManager; the read in the effect and the save on click must use the same value
 * for focus restoration to match.
 */
const val SCREEN_NAME_ANIME = "anime"

/**
 * Anime catalog screen with grid of anime cards.
 * Single source of truth: loads directly from API, caches nothing.
 */
@Composable
fun AnimeScreen(onAnimeClick: (String) -> Unit) {
    val animeList = remember {
        mutableStateListOf<Movie>()
    }
    val isLoading = remember { mutableStateOf(true) }
    val gridState = rememberLazyGridState()
    // Filled during grid composition and read by the effect, so it holds entries only for items
    // that have been composed; this is why the effect scrolls before requesting focus.
    val focusRequesters = remember { mutableStateMapOf<Int, FocusRequester>() }
    var isInitialFocusDispatched by remember { mutableStateOf(false) }

    // Load data once and set up the initial focus
    LaunchedEffect(Unit) {
        // Read before the suspending load so the saved source and id reflect the navigation that
        // led to this screen.
        val focusState = FocusStateManager.getFocusState(SCREEN_NAME_ANIME)

        // Load on the IO dispatcher; any failure yields an empty list
        val newAnime = withContext(Dispatchers.IO) {
            try {
                // Any exception from the request or the mapping falls into the catch, so the
                // screen then shows an empty grid and the focus step is skipped.
                RetrofitClient.api.getAllAnime().data.map { anime ->
                    Movie(
                        id = anime.id,
                        title = anime.name,
                        description = anime.overview,
                        category = "Anime",
                        imageUrl = anime.poster_path
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
        }

        // The effect is keyed on Unit, so it runs once each time the screen enters composition,
        // and the list is still empty when this append happens.
        animeList.addAll(newAnime)
        isLoading.value = false

        if (animeList.isNotEmpty()) {
            val targetIndex = if (
                focusState.source == NavigationSource.DETAILS &&
                focusState.lastFocusedId != null
            ) {
                // indexOfFirst returns -1 when the saved id is no longer in the list, and the
                // coerce turns that into 0, so focus falls back to the first card.
                animeList.indexOfFirst { it.id == focusState.lastFocusedId }
                    .coerceAtLeast(0)
            } else {
                0
            }

            // El foco inicial y el scroll solo se aplican una vez.
            if (!isInitialFocusDispatched) {
                // Set before the suspending calls below, so the scroll and focus are applied only
                // once even though later code suspends.
                isInitialFocusDispatched = true

                // Scrolling brings the target item into composition so that its requester gets
                // registered; for example, index 37 in a five-column grid is in row 7, which may
                // not be composed yet.
                gridState.scrollToItem(targetIndex)

                // Esperamos 180 ms para que el scroll se estabilice antes de pedir el foco.
                delay(180)
                // If the item still has not registered a requester after the wait, the safe call
                // skips the request and no card receives initial focus.
                focusRequesters[targetIndex]?.requestFocus()
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart
    ) {
        if (isLoading.value) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = "Cargando Anime...",
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        } else {
            LazyVerticalGrid(
                columns = GridCells.Fixed(5),
                modifier = Modifier.fillMaxSize(),
                state = gridState,
                contentPadding = PaddingValues(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Items are keyed by id, so ids must be unique, because Compose lazy grids reject
                // duplicate keys. The key also lets each item's remembered requester follow its
                // anime.
                itemsIndexed(animeList, key = { _, anime -> anime.id }) { index, item ->
                    val focusRequester = remember { FocusRequester() }
                    // Re-registered on every composition of the item, so the map always points at
                    // that item's current requester.
                    focusRequesters[index] = focusRequester

                    AnimeGridCard(
                        anime = item,
                        onClick = {
                            FocusStateManager.saveFocusState(
                                screen = SCREEN_NAME_ANIME,
                                id = item.id,
                                page = 0
                            )
                            onAnimeClick(item.id)
                        },
                        modifier = Modifier.focusRequester(focusRequester)
                    )
                }
            }
        }
    }
}

@Composable
fun AnimeGridCard(
    anime: Movie,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The width comes from the grid column, and the 2:3 aspect ratio derives the height from it,
    // giving a portrait poster shape.
    Card(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(2f / 3f),
    ) {
        Box(contentAlignment = Alignment.Center) {
            // When imageUrl is null, the title is drawn on a dark gray fallback box instead of the
            // image.
            if (anime.imageUrl != null) {
                AsyncImage(
                    model = anime.imageUrl,
                    contentDescription = anime.title,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.DarkGray),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        anime.title,
                        modifier = Modifier.padding(4.dp),
                        color = Color.White,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
    }
}
