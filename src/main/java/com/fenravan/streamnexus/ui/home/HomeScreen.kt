/*
 * Builds a TV home screen in Compose: HomeScreen keeps five remembered list states, passes them to
 * loadHomeSections on the IO dispatcher once on entry, and lays out a vertical list of a featured
 * carousel and horizontal content rows that read those states. The featured list feeds both the
 * carousel and the "Trending" row. Once the featured list is non-empty, focus is requested for the
 * carousel's active "Watch Now" button after a short delay. Every click, from carousel button or
 * card, reaches the caller's onContentClick with the movie's id and type.
 */
package com.fenravan.streamnexus.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Card
import androidx.tv.material3.Carousel
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import androidx.tv.material3.rememberCarouselState
import coil.compose.AsyncImage
import com.fenravan.streamnexus.data.Movie
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@Composable
fun HomeScreen(onContentClick: (id: String, type: String) -> Unit) {
    // Each MutableState holder is kept apart from its delegated read so that the holder itself can
    // be handed to loadHomeSections, while reading through `by` makes HomeScreen recompose
    // whenever a holder's value changes.
    val featuredState = remember { mutableStateOf<List<Movie>>(emptyList()) }
    val featuredMovies by featuredState
    val latestMoviesState = remember { mutableStateOf<List<Movie>>(emptyList()) }
    val latestMovies by latestMoviesState
    val latestSeriesState = remember { mutableStateOf<List<Movie>>(emptyList()) }
    val latestSeries by latestSeriesState
    val latestEpisodesState = remember { mutableStateOf<List<Movie>>(emptyList()) }
    val latestEpisodes by latestEpisodesState
    val latestAnimeState = remember { mutableStateOf<List<Movie>>(emptyList()) }
    val latestAnime by latestAnimeState

    // Focus logic: try to focus carousel after it loads
    val carouselFocusRequester = remember { FocusRequester() }

    // Keyed on Unit, so the load runs once per entry into composition and is not repeated on
    // recomposition. Each section's state is written on the main dispatcher, and the list that
    // state holds is the one its row shows.
    LaunchedEffect(Unit) {
        // The loader call runs off the main thread. The effect's scope is cancelled when
        // HomeScreen leaves composition, and that cancellation reaches this withContext block too.
        withContext(Dispatchers.IO) {
            loadHomeSections(
                featuredState,
                latestMoviesState,
                latestSeriesState,
                latestEpisodesState,
                latestAnimeState
            )
        }
    }

    // Attempt to request focus when carousel is ready
    // We use a LaunchedEffect on the state to detect when it's "ready" (size > 0)
    // and add a slight delay to let the Composition settle.
    LaunchedEffect(featuredMovies) {
        // The effect is keyed on the list, so a new featured list restarts it and cancels any
        // pending delay. An empty list skips the request entirely.
        if (featuredMovies.isNotEmpty()) {
            // Small delay to ensure the 'Carousel' internals and Buttons are fully laid out
            delay(100)
            // requestFocus throws when the requester is attached to no focus target. It is
            // attached only to the active slide's button, so it can throw if that button is not
            // yet composed.
            try {
                carouselFocusRequester.requestFocus()
            } catch (e: Exception) {
                // Focus target not attached yet; ignore
            }
        }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.spacedBy(32.dp),
        contentPadding = PaddingValues(bottom = 32.dp)
    ) {
        // Placed as the first item, so the carousel sits at the top of the column.
        item {
            FeaturedCarousel(
                movies = featuredMovies,
                onContentClick = onContentClick,
                requester = carouselFocusRequester
            )
        }

        // Trending shows the same list as the carousel rather than a separate section.
        item {
            ContentRow(
                title = "Trending",
                movies = featuredMovies,
                onMovieClick = onContentClick
            )
        }

        item {
            ContentRow(
                title = "Latest Movies",
                movies = latestMovies,
                onMovieClick = onContentClick
            )
        }

        item {
            ContentRow(
                title = "Latest Series",
                movies = latestSeries,
                onMovieClick = onContentClick
            )
        }

        // isEpisode switches the cards to the wide 16:9 layout with a title overlay.
        item {
            ContentRow(
                title = "Latest Episodes",
                movies = latestEpisodes,
                isEpisode = true,
                onMovieClick = onContentClick
            )
        }

        item {
            ContentRow(
                title = "Latest Anime",
                movies = latestAnime,
                onMovieClick = onContentClick
            )
        }
    }
}

/**
 * Shows one full-width, 400dp-high slide per movie, with a dimmed backdrop, the title, the
 * description and a button that opens the movie. The indicator reads activeItemIndex from the same
 * carousel state, so its dots follow the visible slide.
 */
@Composable
fun FeaturedCarousel(
    movies: List<Movie>,
    onContentClick: (String, String) -> Unit,
    requester: FocusRequester? = null
) {
    val state = rememberCarouselState()

    // Slides are indexed from 0 until itemCount, so movies[i] stays in range as long as the list
    // does not shrink between count and lookup.
    val itemCount = movies.size
    Carousel(
        itemCount = itemCount,
        modifier = Modifier
            .fillMaxWidth()
            .height(400.dp),

        carouselState = state,
        carouselIndicator = {CarouselIndicator(itemCount, state.activeItemIndex)}
    ) { i ->
        val movie = movies[i]
        Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface), contentAlignment = Alignment.TopStart) {
            // The image is drawn at 60% opacity, and the gradient box above fades it toward the
            // background colour at the bottom, where the text sits.
            AsyncImage(
                model = movie.imageUrl,
                contentDescription = movie.title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                alpha = 0.6f
            )
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, MaterialTheme.colorScheme.background)))
            )
            // Text block at bottom-start, limited to 60% of the slide width. The 56dp start
            // padding matches ContentRow's start padding, so the title lines up with the row
            // titles below.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 56.dp, bottom = 32.dp)
                    .fillMaxWidth(0.6f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = movie.title,
                    style = MaterialTheme.typography.displayMedium,

                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onBackground
                )
                Spacer(modifier = Modifier.height(12.dp))
                // A null description renders as empty text, cut to at most three lines.
                Text(
                    text = movie.description ?: "",
                    style = MaterialTheme.typography.bodyLarge,
                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.8f),
                    maxLines = 3
                )
                Spacer(modifier = Modifier.height(24.dp))
                Button(
                    onClick = { onContentClick(movie.id, movie.type) },
                    // Only apply the requester if this is the item intended to be focused first
                    modifier = if (i == state.activeItemIndex && requester != null) {
                        // The condition is re-evaluated on each composition, so when the active
                        // slide changes the requester moves to the new slide's button, and
                        // HomeScreen's request targets whichever slide is showing.
                        Modifier.focusRequester(requester)
                    } else Modifier
                ) { Text("Watch Now") }
            }
        }
    }
}
/**
 * Draws one dot per item, right-aligned. For example, count 3 with activeIndex 1 gives an 8dp
 * half-transparent dot, a 12dp opaque white dot, then another 8dp half-transparent dot.
 */
@Composable
fun CarouselIndicator(count: Int, activeIndex: Int, modifier: Modifier = Modifier) {

    Row(
        modifier = modifier
            .padding(24.dp)
            .fillMaxWidth()
            .background(Color.Transparent),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Bottom
    ) {

        // An activeIndex outside 0 until count leaves every dot small and dimmed.
        for(i in 0 until count) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .size(if (i == activeIndex) 12.dp else 8.dp)
                    .background(if (i == activeIndex) Color.White else Color.White.copy(alpha = 0.5f), CircleShape)
            )
        }
    }
}

/**
 * A titled horizontal list of cards. It returns before emitting anything when the list is empty,
 * so its title appears only once its section has data.
 */
@Composable
fun ContentRow(title: String, movies: List<Movie>, isEpisode: Boolean = false, onMovieClick: (String, String) -> Unit) {
    if (movies.isEmpty()) return
    Column(modifier = Modifier.padding(start = 56.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(text=title, style = MaterialTheme.typography.titleMedium, color=MaterialTheme.colorScheme.onBackground, modifier=Modifier.padding(bottom=16.dp))
        // The end padding mirrors the column's 56dp start inset, so the last card does not sit
        // flush against the screen edge.
        LazyRow(contentPadding=PaddingValues(end=56.dp), horizontalArrangement = Arrangement.spacedBy(20.dp)) {
            // Each card's click lambda captures its own movie, so the callback receives that
            // movie's id and type.
            items(movies) { movie -> MovieCard(movie, isEpisode, { onMovieClick(movie.id, movie.type) }) }
        }
    }
}

/**
 * Width and aspect ratio set the card size. An episode is 220dp wide at 16:9, about 124dp high.
 * Any other item is 140dp wide at 2:3, 210dp high.
 */
@Composable
fun MovieCard(movie: Movie, isEpisode: Boolean = false, onClick: () -> Unit) {
    val cardWidth = if (isEpisode) 220.dp else 140.dp
    Card(onClick = onClick, modifier = Modifier.width(cardWidth).aspectRatio(if (isEpisode) 16f/9f else 2f/3f)) {
        Box(modifier=Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Without an image URL, the card falls back to a box filled with posterColor that
            // shows the title.
            if (movie.imageUrl != null) {
                AsyncImage(
                    model = movie.imageUrl,
                    contentDescription = movie.title,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                Box(modifier = Modifier.fillMaxSize().background(movie.posterColor), contentAlignment = Alignment.Center) {
                    Text(movie.title, color = Color.White, style = MaterialTheme.typography.labelSmall, modifier = Modifier.padding(4.dp), fontWeight = FontWeight.Medium)
                }
            }
            // Drawn after the image inside the same Box, so it sits on top. The gradient darkens
            // toward 80% black at the bottom, behind a single-line title at bottom-start.
            if (isEpisode) {
                Box(modifier=Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha=0.8f)))))
                Text(movie.title, color = Color.White, style = MaterialTheme.typography.labelSmall, modifier = Modifier.align(Alignment.BottomStart).padding(8.dp), maxLines = 1)
            }
        }
    }
}
