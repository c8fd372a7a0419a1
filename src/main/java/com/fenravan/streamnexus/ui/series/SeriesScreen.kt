/*
 * Shows a five-column TV grid of series posters, loaded once from the API, with a spinner while
 * the request runs. The load effect fetches on the IO dispatcher and maps each result into a
 * Movie. It then picks which card gets initial focus from the state FocusStateManager saved for
 * this screen: the last clicked series when returning from details, otherwise the first card.
 * Clicking a card saves its id before calling onSeriesClick, so a later visit can restore focus.
 * Cards register FocusRequesters by grid index in a shared map, which the effect reads after
 * scrolling.
 */
package com.fenravan.streamnexus.ui.series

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
import com.fenravan.streamnexus.data.Movie
import com.fenravan.streamnexus.data.api.RetrofitClient
import com.fenravan.streamnexus.ui.focus.FocusStateManager
import com.fenravan.streamnexus.ui.focus.NavigationSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Key under which this screen's focus state is both saved on click and read on load, so both sides
 * must use this same constant.
 */
const val SCREEN_NAME_SERIES = "series"

@Composable
fun SeriesScreen(onSeriesClick: (String) -> Unit) {
    val seriesList = remember { mutableStateListOf<Movie>() }
    var isLoading by remember { mutableStateOf(true) }
    val gridState = rememberLazyGridState()

    // Map to hold FocusRequesters for each item
    val focusRequesters = remember { mutableStateMapOf<Int, FocusRequester>() }
    // Guards the scroll-and-focus step so it runs at most once while this state is remembered.
    var isInitialFocusDispatched by remember { mutableStateOf(false) }

    // Load all series from API on startup
    LaunchedEffect(Unit) {
        // Read before the fetch, so the restore decision reflects the state saved by the last card
        // click.
        val focusState = FocusStateManager.getFocusState(SCREEN_NAME_SERIES)
        
        // Any exception is printed and turns into an empty list, so loading still ends and the
        // grid shows no cards and requests no focus.
        val allSeries = withContext(Dispatchers.IO) {
            try {
                val response = RetrofitClient.api.getAllSeries()
                // Each DTO's id, name, overview and poster_path are passed positionally into a
                // Movie tagged "Series".
                response.data.map { dto ->
                    Movie(dto.id, dto.name, dto.overview, Color(0L), "Series", dto.poster_path)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }
        }
        
        // The list is filled in one call and isLoading flips only afterwards, so the grid never
        // renders partial results.
        seriesList.addAll(allSeries)
        isLoading = false
        
        if (seriesList.isNotEmpty()) {
            val initialIndex = if (focusState.source == NavigationSource.DETAILS && focusState.lastFocusedId != null) {
                // If the saved id is not in the list, indexOfFirst gives -1 and coerceAtLeast(0)
                // turns it into 0, so focus falls back to the first card.
                seriesList.indexOfFirst { it.id == focusState.lastFocusedId }.coerceAtLeast(0)
            } else {
                0
            }
            
            if (!isInitialFocusDispatched) {
                isInitialFocusDispatched = true
                // Scrolling first brings the target card into composition so it registers its
                // FocusRequester; the delay gives the grid time to compose it. If no requester is
                // registered for that index, the null-safe call skips focusing.
                gridState.scrollToItem(initialIndex)
                kotlinx.coroutines.delay(180)
                focusRequesters[initialIndex]?.requestFocus()
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart
    ) {
        if (isLoading) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
                Spacer(modifier = Modifier.height(16.dp))
                Text("Cargando Series...", style = MaterialTheme.typography.bodyLarge)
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
                // Items are keyed by series id, so ids must be unique because the lazy grid
                // rejects duplicate keys.
                itemsIndexed(seriesList, key = { _, series -> series.id }) { index, series ->
                    val focusRequester = remember { FocusRequester() }
                    // Keyed by position rather than id, matching the initialIndex the load effect
                    // computes.
                    focusRequesters[index] = focusRequester
                    
                    // The saved focus index is always 0, so only the series id is used to pick the
                    // card to restore.
                    SeriesGridCard(
                        series = series,
                        onClick = { 
                            FocusStateManager.saveFocusState(SCREEN_NAME_SERIES, series.id, 0)
                            onSeriesClick(series.id)
                        },
                        modifier = Modifier.focusRequester(focusRequester)
                    )
                }
            }
        }
    }
}

@Composable
fun SeriesGridCard(series: Movie, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Width comes from the grid column, so the 2:3 ratio makes each card one and a half times as
    // tall as it is wide.
    Card(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(2f / 3f), // standard poster ratio
    ) {
        Box(contentAlignment = Alignment.Center) {
            // Without an image URL, a dark gray tile shows the title in place of the poster.
            if (series.imageUrl != null) {
                coil.compose.AsyncImage(
                    model = series.imageUrl,
                    contentDescription = series.title,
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
                        text = series.title,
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
