/*
 * Fetches the five home sections from the API one after another and writes each mapped list into
 * its state on the main thread. Each section only needs its own response to be ok; one whose ok is
 * false leaves that state as it was. A thrown exception ends the whole run, so every section after
 * the failing call keeps its previous value.
 */
package com.fenravan.streamnexus.ui.home

import androidx.compose.runtime.MutableState

import com.fenravan.streamnexus.data.Movie
import com.fenravan.streamnexus.data.api.RetrofitClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.loadHomeSections(
    featuredMovies: MutableState<List<Movie>>,
    latestMovies: MutableState<List<Movie>>,
    latestSeries: MutableState<List<Movie>>,
    latestEpisodes: MutableState<List<Movie>>,
    latestAnime: MutableState<List<Movie>>
) {
    try {
        val featuredRes = RetrofitClient.api.getFeaturedMovies()
        if (featuredRes.ok) {
            val featured = featuredRes.data.map { dto ->
                val type = dto.type ?: "Movie"
                // The id is taken from the type-specific field first, then featured_id, then id;
                // for example, type "Serie" lowercases to "serie" and uses series_id. Unknown
                // types go straight to featured_id.
                val id = when (type.lowercase()) {
                    "movie" -> dto.movie_id ?: dto.featured_id ?: dto.id
                    "series", "serie" -> dto.series_id ?: dto.featured_id ?: dto.id
                    "anime" -> dto.anime_id ?: dto.featured_id ?: dto.id
                    else -> dto.featured_id ?: dto.id
                }
                Movie(id, dto.title, dto.overview, category = "Featured", imageUrl = dto.backdrop_path ?: dto.poster_path, type = type)
            }
            // Only the state write runs on Dispatchers.Main; the request and the mapping run on
            // the caller's dispatcher.
            withContext(Dispatchers.Main) {
                featuredMovies.value = featured
            }
        }

        val moviesRes = RetrofitClient.api.getLatestMovies()
        if (moviesRes.ok) {
            val movies = moviesRes.data.map { dto ->
                Movie(dto.id, dto.title, dto.overview, category = "Latest Movie", imageUrl = dto.poster_path, type = "Movie")
            }
            withContext(Dispatchers.Main) {
                latestMovies.value = movies
            }
        }
        
        val seriesRes = RetrofitClient.api.getLatestSeries()
        if (seriesRes.ok) {
            val series = seriesRes.data.map { dto ->
                Movie(dto.id, dto.name, dto.overview, category = "Latest Series", imageUrl = dto.poster_path, type = "Series")
            }
            withContext(Dispatchers.Main) {
                latestSeries.value = series
            }
        }
        
        val episodesRes = RetrofitClient.api.getLatestEpisodes()
        if (episodesRes.ok) {
            // One season lookup per episode, all started at once in this scope; awaitAll keeps
            // the original episode order.
            val deferredEpisodes = episodesRes.data.map { dto ->
                async { latestEpisodeMovie(dto) }
            }
            // If any season lookup throws, awaitAll rethrows it, and the anime request below is
            // never made.
            val episodes = deferredEpisodes.awaitAll()
            withContext(Dispatchers.Main) {
                latestEpisodes.value = episodes
            }
        }

        val animeRes = RetrofitClient.api.getLatestAnime()
        if (animeRes.ok) {
            val anime = animeRes.data.map { dto ->
                Movie(dto.id, dto.name, dto.overview, category = "Latest Anime", imageUrl = dto.poster_path, type = "Anime")
            }
            withContext(Dispatchers.Main) {
                latestAnime.value = anime
            }
        }

    } catch (e: Exception) {
        // Errors are only logged and no state is cleared, so sections that loaded before the
        // failure stay visible.
        e.printStackTrace()
    }
}
