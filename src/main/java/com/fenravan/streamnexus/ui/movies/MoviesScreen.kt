/*
 * Shows a five-column TV grid of movie posters fetched from the remote API, with a spinner until
 * the fetch ends. One coroutine, started on first composition, reads this screen's saved focus
 * state, loads and maps the movies on the IO dispatcher, fills the state list, then scrolls to and
 * focuses a target cell. Each grid cell registers its FocusRequester in a map keyed by list index,
 * and the coroutine reads that map. Clicking a card stores its id in FocusStateManager before
 * navigating, so returning from details can refocus it.
 */
package com.fenravan.streamnexus.ui.movies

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
 * Key under which this screen's focus state is both saved and read in FocusStateManager, so both
 * calls must use the same string.
 */
const val SCREEN_NAME_MOVIES = "movies"

@Composable
fun MoviesScreen(
    onMovieClick: (String) -> Unit
) {
    val movies = remember { mutableStateListOf<Movie>() }
    val isLoading = remember { mutableStateOf(true) }
    val gridState = rememberLazyGridState()
    // Keyed by list position, not movie id, and filled only by cells the grid has actually
    // composed, so an off-screen index has no entry.
    val itemFocusRequesters = remember { mutableStateMapOf<Int, FocusRequester>() }
    // Ensures the scroll-and-focus step runs at most once while this screen stays in composition.
    var isInitialFocusDispatched by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        // Read before the fetch, so the state from when the screen was entered is used, not what a
        // later click saves.
        val focusState = FocusStateManager.getFocusState(SCREEN_NAME_MOVIES)
        val loaded = withContext(Dispatchers.IO) {
            try {
                val response = RetrofitClient.api.getAllMovies()
                // Each DTO maps to a Movie with a fixed "Movies" category, overview as description
                // and poster_path as the image.
                response.data.map { dto ->
                    Movie(
                        id = dto.id,
                        title = dto.title,
                        description = dto.overview,
                        category = "Movies",
                        imageUrl = dto.poster_path
                    )
                }
            } catch (e: Exception) {
                // Any failure in the request or mapping yields an empty list, so loading still
                // ends and an empty grid is shown.
                e.printStackTrace()
                emptyList<Movie>()
            }
        }
        // The list is filled after withContext returns, on the effect's own dispatcher rather than
        // IO.
        movies.addAll(loaded)
        isLoading.value = false
        // With no movies there is no index to scroll to or cell to focus.
        if (movies.isEmpty()) {
            return@LaunchedEffect
        }
        val targetIndex = if (focusState.source == NavigationSource.DETAILS && focusState.lastFocusedId != null) {
            // indexOfFirst gives -1 when the saved id is no longer in the list, and coerceAtLeast
            // turns that into 0. For example, a missing id gives -1, so focus falls to the first
            // movie.
            movies.indexOfFirst { it.id == focusState.lastFocusedId }.coerceAtLeast(0)
        } else {
            0
        }
        if (!isInitialFocusDispatched) {
            isInitialFocusDispatched = true
            // Scrolling brings the target cell into composition, which is what puts its requester
            // into itemFocusRequesters.
            gridState.scrollToItem(targetIndex)
            // Esperar a que la grilla componga el item antes de pedir el foco.
            delay(180)
            // If the cell still has not registered a requester after the delay, no focus is
            // requested.
            itemFocusRequesters[targetIndex]?.requestFocus()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // Starts true and is cleared only after the fetch, whether it succeeded or failed.
        if (isLoading.value) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = "Cargando Películas...",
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
                // Movie ids as keys keep each cell's remembered FocusRequester tied to its movie
                // when the list changes.
                itemsIndexed(
                    movies,
                    key = { _, movie -> movie.id }
                ) { index, movie ->
                    val requester = remember { FocusRequester() }
                    // Written during composition, so each recomposition of a cell overwrites the
                    // entry for its index.
                    itemFocusRequesters[index] = requester
                    // The click saves the movie id, with 0 as the third argument, before calling
                    // onMovieClick.
                    MovieGridCard(
                        movie = movie,
                        onClick = {
                            FocusStateManager.saveFocusState(SCREEN_NAME_MOVIES, movie.id, 0)
                            onMovieClick(movie.id)
                        },
                        modifier = Modifier.focusRequester(requester)
                    )
                }
            }
        }
    }
}

@Composable
fun MovieGridCard(
    movie: Movie,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 2:3 aspect ratio sets each card's height from the column width, so every card keeps a
    // poster shape whether or not an image loads.
    Card(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(2f / 3f)
    ) {
        Box(
            contentAlignment = Alignment.Center
        ) {
            // A null imageUrl gives a dark gray tile showing the title instead of a poster. A
            // present URL is cropped to fill the card.
            if (movie.imageUrl != null) {
                AsyncImage(
                    model = movie.imageUrl,
                    contentDescription = movie.title,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.DarkGray),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = movie.title,
                        modifier = Modifier.padding(4.dp),
                        color = Color.White,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    }
}
