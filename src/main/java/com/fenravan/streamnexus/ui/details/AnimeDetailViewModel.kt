/*
 * Drives an anime detail screen through a single Compose state object that is replaced by copy on
 * every change. Loading is a chain: details, then seasons, then the first season's episodes, with
 * isLoading kept true until the last step ends or one fails. Clicking an episode fetches its
 * servers into a dialog, and picking a server either navigates at once or first asks the
 * SuperVideo API for a direct link, falling back to the embed link. Late replies for a season or
 * episode that is no longer current are dropped by comparing against the latest request.
 */
package com.fenravan.streamnexus.ui.details

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.fenravan.streamnexus.data.api.RetrofitClient
import com.fenravan.streamnexus.data.repository.AnimeRepositoryImpl
import com.fenravan.streamnexus.domain.model.VideoEntity
import com.fenravan.streamnexus.domain.repository.AnimeRepository
import com.fenravan.streamnexus.domain.usecase.GetAnimeDetailUseCase
import com.fenravan.streamnexus.domain.usecase.GetAnimeEpisodesUseCase
import com.fenravan.streamnexus.domain.usecase.GetAnimeSeasonsUseCase
import com.fenravan.streamnexus.domain.usecase.GetAnimeVideosUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import java.net.SocketTimeoutException

class AnimeDetailViewModel(
    private val getAnimeDetailUseCase: GetAnimeDetailUseCase,
    private val getAnimeSeasonsUseCase: GetAnimeSeasonsUseCase,
    private val getAnimeEpisodesUseCase: GetAnimeEpisodesUseCase,
    private val getAnimeVideosUseCase: GetAnimeVideosUseCase
) : ViewModel() {

    /**
     * Every write builds a copy of the current state, so each coroutine keeps fields set by the
     * others, since the default viewModelScope dispatcher runs them all on the main thread.
     */
    var state by mutableStateOf(AnimeDetailViewState())
        private set

    /**
     * Set by the UI layer. While it is null, every navigation request in onServerSelected is
     * silently dropped, although isLoadingResolution is still reset.
     */
    var navigateToPlayer: ((String, Boolean) -> Unit)? = null

    // The episode whose servers were asked for last; a late reply for an earlier one is dropped.
    private var requestedEpisodeId: String? = null

    fun loadAnimeDetails(animeId: String) {
        // Earlier details, seasons and episodes are kept; only the loading flag and error are
        // reset. A second call starts a second chain.
        state = state.copy(
            isLoading = true,
            error = null
        )
        viewModelScope.launch {
            getAnimeDetailUseCase(animeId)
                .onSuccess { details ->
                    // La carga sigue activa hasta que terminen temporadas y episodios
                    state = state.copy(animeDetail = details)
                    // Starts a separate coroutine, so isLoading stays true here and is cleared by
                    // loadSeasons or loadEpisodes.
                    loadSeasons(animeId)
                }
                .onFailure {
                    // A failure ends the chain, so seasons and episodes are not requested.
                    state = state.copy(isLoading = false, error = "Error al cargar anime: ${it.message}")
                }
        }
    }

    private fun loadSeasons(animeId: String) {
        viewModelScope.launch {
            getAnimeSeasonsUseCase(animeId)
                .onSuccess { seasonsList ->
                    val firstSeasonId = seasonsList.firstOrNull()?.id
                    // Actualizar estado antes de cargar episodios
                    state = state.copy(seasons = seasonsList, currentSeasonId = firstSeasonId)
                    // An empty season list gives a null id, so loading stops and the episode list
                    // keeps its previous value.
                    if (firstSeasonId != null) {
                        loadEpisodes(firstSeasonId)
                    } else {
                        // Si no hay temporadas, dejar de cargar
                        state = state.copy(isLoading = false)
                    }
                }
                .onFailure {
                    state = state.copy(isLoading = false, error = "Error al cargar temporadas: ${it.message}")
                }
        }
    }

    fun onSeasonSelected(seasonId: String) {
        // Picking the already selected season only closes the dialog. This avoids a redundant
        // episode fetch and a loading flash.
        if (state.currentSeasonId == seasonId) {
            state = state.copy(showSeasonDialog = false)
            return
        }
        // currentSeasonId is set before the fetch so the check in loadEpisodes accepts only this
        // season's reply.
        state = state.copy(currentSeasonId = seasonId, isLoading = true, showSeasonDialog = false)
        loadEpisodes(seasonId)
    }

    private fun loadEpisodes(seasonId: String) {
        viewModelScope.launch {
            val result = getAnimeEpisodesUseCase(seasonId)
            // A late reply for a season that is no longer selected is dropped.
            if (state.currentSeasonId != seasonId) return@launch
            result
                .onSuccess { episodesList ->
                    state = state.copy(isLoading = false, episodes = episodesList)
                }
                .onFailure {
                    state = state.copy(isLoading = false, error = "Error al cargar episodios: ${it.message}")
                }
        }
    }

    fun onEpisodeClicked(episodeId: String) {
        requestedEpisodeId = episodeId
        // Clearing the list first keeps the dialog from showing the previous episode's servers
        // while loading.
        state = state.copy(isLoadingVideos = true, videoList = emptyList(), showServerDialog = true)
        viewModelScope.launch {
            val result = getAnimeVideosUseCase(episodeId)
            // Same rule as for seasons: only the latest clicked episode may fill videoList.
            if (requestedEpisodeId != episodeId) return@launch
            result
                .onSuccess { videosList ->
                    state = state.copy(isLoadingVideos = false, videoList = videosList)
                }
                .onFailure {
                    // A failure leaves an empty list and sets no error. The open dialog
                    // just shows no servers.
                    state = state.copy(isLoadingVideos = false)
                }
        }
    }

    // --- Lógica de Servidores ---
    fun onServerSelected(video: VideoEntity) {
        state = state.copy(isLoadingResolution = true, showServerDialog = false)
        // The header is trimmed and compared ignoring case, so " SuperVideo.CC " matches. A null
        // header gives false.
        val isSuperVideoServer = video.header?.trim().equals("supervideo.cc", ignoreCase = true)

        viewModelScope.launch {
            // Any non-embed link, or an embed link from another host, is passed through unchanged
            // with its own isEmbed flag.
            if (!video.isEmbed || !isSuperVideoServer) {
                state = state.copy(isLoadingResolution = false)
                navigateToPlayer?.invoke(video.link, video.isEmbed)
                return@launch
            }

            // Si es embed y de supervideo.cc, intentar resolver el enlace directo.
            Log.d("SuperVideoLog", "Anime - Video detectado: embed=${video.isEmbed}, header=${video.header}. Link original: ${video.link}")

            try {
                val fileCode = video.link.substringAfterLast("/e/").substringAfterLast("/").trim()
                if (fileCode.isEmpty()) throw Exception("File code está vacío. No se pudo extraer de ${video.link}")

                // The request is built by the API client from fileCode; this string is only
                // logged.
                val apiUrl = "https://supervideo.cc/api/file/direct_link?file_code=$fileCode"
                Log.d("SuperVideoLog", "Anime - File Code: $fileCode. Llamando a API: $apiUrl")

                val response = RetrofitClient.superVideoApi.getDirectLink(fileCode = fileCode)
                // Prefers h, then n, then o. If n is present but has no url, o is not tried.
                val finalUrl = response.result?.h?.url ?: (response.result?.n ?: response.result?.o)?.url

                // A non-200 status or a missing url is thrown into the catch below, so both lead
                // to the embed fallback.
                if (response.status != 200 || finalUrl == null) {
                    throw Exception("Respuesta de API fallida (status=${response.status}, msg=${response.msg})")
                }
                Log.d("SuperVideoLog", "Anime - ÉXITO. Link directo: $finalUrl")
                state = state.copy(isLoadingResolution = false)
                navigateToPlayer?.invoke(finalUrl, false)
            } catch (e: CancellationException) {
                // The screen was left while the link was resolved: no player is opened.
                throw e
            } catch (e: Exception) {
                // A timeout only changes the log text. Every failure opens the original link as an
                // embed.
                val isTimeout = e is SocketTimeoutException
                Log.e("SuperVideoLog", "Anime - FALLO. Error al resolver SuperVideo: ${if (isTimeout) "Timeout de red." else e.message}. Usando WebView.")
                state = state.copy(isLoadingResolution = false)
                navigateToPlayer?.invoke(video.link, true)
            }
        }
    }

    /**
     * These two only toggle the season dialog; the selection and episodes are untouched.
     */
    fun openSeasonDialog() { state = state.copy(showSeasonDialog = true) }
    fun closeSeasonDialog() { state = state.copy(showSeasonDialog = false) }

    fun closeServerDialog() {
        // Servers are cleared on close. A reply still in flight for the current episode can refill
        // videoList later.
        state = state.copy(showServerDialog = false, videoList = emptyList())
    }
    // --- Fin Lógica de Servidores ---

    companion object {
        /**
         * modelClass is not checked, so this factory always builds an AnimeDetailViewModel.
         */
        val Factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // One repository over RetrofitClient.api is shared by all four use cases.
                val repository: AnimeRepository = AnimeRepositoryImpl(RetrofitClient.api)
                return AnimeDetailViewModel(
                    getAnimeDetailUseCase = GetAnimeDetailUseCase(repository),
                    getAnimeSeasonsUseCase = GetAnimeSeasonsUseCase(repository),
                    getAnimeEpisodesUseCase = GetAnimeEpisodesUseCase(repository),
                    getAnimeVideosUseCase = GetAnimeVideosUseCase(repository)
                ) as T
            }
        }
    }
}
