package com.fenravan.streamnexus.ui.details

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.fenravan.streamnexus.data.api.RetrofitClient
import com.fenravan.streamnexus.data.repository.SeriesRepositoryImpl
import com.fenravan.streamnexus.domain.model.VideoEntity
import com.fenravan.streamnexus.domain.repository.SeriesRepository
import com.fenravan.streamnexus.domain.usecase.GetEpisodeVideosUseCase
import com.fenravan.streamnexus.domain.usecase.GetEpisodesUseCase
import com.fenravan.streamnexus.domain.usecase.GetSeasonsUseCase
import com.fenravan.streamnexus.domain.usecase.GetSeriesDetailUseCase
import java.net.SocketTimeoutException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class SeriesDetailViewModel(
    private val getSeriesDetailUseCase: GetSeriesDetailUseCase,
    private val getSeasonsUseCase: GetSeasonsUseCase,
    private val getEpisodesUseCase: GetEpisodesUseCase,
    private val getEpisodeVideosUseCase: GetEpisodeVideosUseCase
) : ViewModel() {

    var state by mutableStateOf(SeriesDetailViewState())
        private set

    // Callback para comunicarse con la Activity
    var navigateToPlayer: ((url: String, isEmbed: Boolean) -> Unit)? = null

    // The episode whose servers were asked for last; a late reply for an earlier one is dropped.
    private var requestedEpisodeId: String? = null

    // Carga los datos iniciales de la serie
    fun loadSeriesDetails(seriesId: String) {
        // isLoading stays true through the whole series, seasons and episodes chain. Only
        // the last step or a failure clears it.
        state = state.copy(isLoading = true, error = null)
        viewModelScope.launch {
            val result = getSeriesDetailUseCase(seriesId)
            result.onSuccess { series ->
                state = state.copy(seriesDetail = series)
                // Cargar automáticamente las temporadas tras obtener la serie
                loadSeasons(seriesId)
            }.onFailure { error ->
                state = state.copy(isLoading = false, error = "Error al cargar serie: ${error.message}")
            }
        }
    }

    // Carga y selecciona la primera temporada por defecto
    private fun loadSeasons(seriesId: String) {
        viewModelScope.launch {
            val result = getSeasonsUseCase(seriesId)
            result.onSuccess { seasons ->
                val firstSeasonId = seasons.firstOrNull()?.id
                // An empty season list leaves currentSeasonId null and no episodes are loaded.
                state = state.copy(seasons = seasons, currentSeasonId = firstSeasonId)
                if (firstSeasonId != null) {
                    loadEpisodes(firstSeasonId)
                } else {
                    state = state.copy(isLoading = false)
                }
            }.onFailure { error ->
                state = state.copy(isLoading = false, error = "Error al cargar temporadas: ${error.message}")
            }
        }
    }

    // Se llama al seleccionar una temporada del diálogo
    fun onSeasonSelected(seasonId: String) {
        // Picking the season already shown only closes the dialog, which avoids a redundant
        // reload.
        if (state.currentSeasonId != seasonId) {
            state = state.copy(isLoading = true, currentSeasonId = seasonId, showSeasonDialog = false)
            loadEpisodes(seasonId)
        } else {
            state = state.copy(showSeasonDialog = false)
        }
    }

    // Carga los episodios para una temporada específica
    private fun loadEpisodes(seasonId: String) {
        viewModelScope.launch {
            val result = getEpisodesUseCase(seasonId)
            // A late reply for a season that is no longer selected is dropped.
            if (state.currentSeasonId != seasonId) return@launch
            result.onSuccess { episodes ->
                state = state.copy(isLoading = false, episodes = episodes)
            }.onFailure { error ->
                state = state.copy(isLoading = false, error = "Error al cargar episodios: ${error.message}")
            }
        }
    }

    // Se llama al pulsar un episodio en la lista
    fun onEpisodeClicked(episodeId: String) {
        // Old links are cleared before the request, so the dialog never shows servers from the
        // previous episode.
        requestedEpisodeId = episodeId
        state = state.copy(isLoadingVideos = true, showServerDialog = true, videoList = emptyList())
        viewModelScope.launch {
            val result = getEpisodeVideosUseCase(episodeId)
            if (requestedEpisodeId != episodeId) return@launch
            result.onSuccess { videos ->
                state = state.copy(isLoadingVideos = false, videoList = videos)
            }.onFailure {
                // On failure the dialog stays open with an empty list and no error is set.
                state = state.copy(isLoadingVideos = false)
            }
        }
    }

    // Se llama al seleccionar un servidor en el diálogo
    fun onServerSelected(video: VideoEntity) {
        // Every branch below resets isLoadingResolution before navigating.
        state = state.copy(isLoadingResolution = true, showServerDialog = false)

        // A null or blank-padded header is not an error here: the safe call yields null, which
        // never equals the host, so the video takes the default path.
        val isSuperVideo = video.header?.trim().equals("supervideo.cc", ignoreCase = true)

        viewModelScope.launch {
            if (!isSuperVideo) {
                Log.d("PlayerFinalDecision", "Series - LÓGICA DEFAULT. URL: ${video.link}, isEmbed: ${video.isEmbed}")
                state = state.copy(isLoadingResolution = false)
                navigateToPlayer?.invoke(video.link, video.isEmbed)
                return@launch
            }

            Log.d("SuperVideoLog", "Series - Detección: Header=${video.header}, Link=${video.link}")
            try {
                val embedUrl = video.link
                // Takes the last path segment after "/e/". For example, ".../e/abc123" gives
                // "abc123", and a link without "/e/" still yields its final segment.
                val fileCode = embedUrl.substringAfterLast("/e/").substringAfterLast("/").trim()
                val apiUrl = "https://supervideo.cc/api/file/direct_link?key=YOUR_SUPERVIDEO_API_KEY&file_code=$fileCode"
                Log.d("SuperVideoLog", "Series - PETICIÓN API: $apiUrl")

                val apiResponse = RetrofitClient.superVideoApi.getDirectLink(fileCode = fileCode)
                Log.d("SuperVideoLog", "Series - RESPUESTA API: msg=${apiResponse.msg}, status=${apiResponse.status}, hasResult=${apiResponse.result != null}")

                // Prioridad: h, luego n (si existe), luego o
                val finalUrl = when {
                    apiResponse.result?.h?.url != null -> apiResponse.result.h.url
                    apiResponse.result?.n != null -> apiResponse.result.n.url
                    else -> apiResponse.result?.o?.url
                }

                // Both conditions must hold. A URL with a non-200 status is thrown away and ends
                // in the WebView fallback below.
                if (apiResponse.status == 200 && finalUrl != null) {
                    Log.d("SuperVideoLog", "Series - URL OBTENIDA: $finalUrl")
                    Log.d("PlayerFinalDecision", "Series - NATIVO. URL: $finalUrl")
                    state = state.copy(isLoadingResolution = false)
                    navigateToPlayer?.invoke(finalUrl, false)
                } else {
                    // Thrown only so the catch block handles a bad response the same way as a
                    // network failure, with a single fallback path.
                    throw Exception("La API no devolvió una URL válida.")
                }
            } catch (e: CancellationException) {
                // The screen was left while the link was resolved: no player is opened.
                throw e
            } catch (e: Exception) {
                // A timeout gets a fixed message because its own message may be empty or unhelpful
                // for the log.
                val errorMsg = if (e is SocketTimeoutException) "Timeout de red." else e.message
                Log.e("SuperVideoLog", "Series - FALLO API: $errorMsg. Usando WebView.")
                Log.d("PlayerFinalDecision", "Series - FALLBACK WEBVIEW. URL: ${video.link}")
                state = state.copy(isLoadingResolution = false)
                // On any failure the original embed link is played as an embed, so a server choice
                // always ends in navigation while the callback is set and the screen is open.
                navigateToPlayer?.invoke(video.link, true)
            }
        }
    }

    // Funciones para controlar la visibilidad de los diálogos
    fun openSeasonDialog() { state = state.copy(showSeasonDialog = true) }
    fun closeSeasonDialog() { state = state.copy(showSeasonDialog = false) }
    fun closeServerDialog() { state = state.copy(showServerDialog = false, videoList = emptyList()) }

    companion object {
        /**
         * Builds the full dependency chain by hand on every creation, all sharing one repository.
         */
        val Factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val api = RetrofitClient.api
                val repository: SeriesRepository = SeriesRepositoryImpl(api)
                return SeriesDetailViewModel(
                    getSeriesDetailUseCase = GetSeriesDetailUseCase(repository),
                    getSeasonsUseCase = GetSeasonsUseCase(repository),
                    getEpisodesUseCase = GetEpisodesUseCase(repository),
                    getEpisodeVideosUseCase = GetEpisodeVideosUseCase(repository)
                ) as T
            }
        }
    }
}
