package com.fenravan.streamnexus.ui.details

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.fenravan.streamnexus.data.api.RetrofitClient
import com.fenravan.streamnexus.data.repository.MovieRepositoryImpl
import com.fenravan.streamnexus.domain.model.VideoEntity
import com.fenravan.streamnexus.domain.repository.MovieRepository
import com.fenravan.streamnexus.domain.usecase.GetMovieDetailUseCase
import com.fenravan.streamnexus.domain.usecase.GetMovieVideosUseCase
import java.net.SocketTimeoutException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class MovieDetailViewModel(
    private val getMovieDetailUseCase: GetMovieDetailUseCase,
    private val getMovieVideosUseCase: GetMovieVideosUseCase
) : ViewModel() {

    // Patrón MVI simplificado · Control de estado unidireccional
    var state by mutableStateOf(MovieDetailViewState())
        private set

    // Callback para delegar la navegación a la UI
    var navigateToPlayer: ((url: String, embed: Boolean) -> Unit)? = null

    companion object {
        /**
         * Builds the whole dependency chain by hand, so every ViewModel gets a repository over the
         * shared RetrofitClient.api; the cast assumes it is only asked for MovieDetailViewModel.
         */
        val Factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val api = RetrofitClient.api
                val repository: MovieRepository = MovieRepositoryImpl(api)
                return MovieDetailViewModel(
                    getMovieDetailUseCase = GetMovieDetailUseCase(repository),
                    getMovieVideosUseCase = GetMovieVideosUseCase(repository)
                ) as T
            }
        }
    }

    fun loadMovieDetails(movieId: String) {
        // Clearing the error before the request keeps a stale failure from showing alongside the
        // new load.
        state = state.copy(isLoading = true, error = null)
        viewModelScope.launch {
            val result = getMovieDetailUseCase(movieId)
            result.onSuccess { movie ->
                state = state.copy(isLoading = false, movieDetail = movie)
            }.onFailure {
                // The message is shown to the UI, so it includes the throwable's text and may read
                // "null" when that text is absent.
                state = state.copy(isLoading = false, error = "Failed to load movie details: ${it.message}")
            }
        }
    }

    fun onWatchMovieClicked(movieId: String) {
        // Mostramos el diálogo inmediatamente y cargamos los videos en segundo plano
        state = state.copy(showServerDialog = true)
        
        // Videos are fetched only once per ViewModel; an empty success or a failure leaves the
        // list empty, so the next click retries.
        if (state.videoList.isEmpty()) {
            viewModelScope.launch {
                val result = getMovieVideosUseCase(movieId)
                result.onSuccess { videos ->
                    state = state.copy(videoList = videos)
                }.onFailure {
                    // No interrumpimos la UX, simplemente registramos el error
                    Log.e("ViewModel", "Failed to get videos: ${it.message}")
                }
            }
        }
    }

    fun onServerSelected(video: VideoEntity) {
        // Cerramos el diálogo de selección de servidor
        state = state.copy(showServerDialog = false, isLoadingResolution = true)

        // Verificamos si el servidor es supervideo.cc.
        // Usamos trim y comparación sin distinguir mayúsculas/minúsculas para evitar fallos por espacios o mayúsculas.
        val esSuperVideo = video.header?.trim()?.equals("supervideo.cc", ignoreCase = true) == true

        viewModelScope.launch {
            if (esSuperVideo) {
                Log.d("SuperVideoLog", "Detección: Header=${video.header}, Link=${video.link}")
                try {
                    // --- EXTRACCIÓN DEL ID ---
                    // 1. Tomamos el segmento después de "/e/" (estándar de SuperVideo)
                    // 2. Luego nos quedamos con lo que sigue a la última barra.
                    // 3. Quitamos los espacios sobrantes.
                    var cleanId = video.link.substringAfterLast("/e/").substringAfterLast("/")
                    cleanId = cleanId.trim()

                    // La clave de la API no se escribe en el log
                    Log.d("SuperVideoLog", "PETICIÓN API: https://supervideo.cc/api/file/direct_link?key=***&file_code=$cleanId")

                    // Consultamos el enlace directo a la API de SuperVideo
                    val response = RetrofitClient.superVideoApi.getDirectLink(
                        fileCode = cleanId
                    )

                    // LÓGICA DE PRIORIDAD (H > N > O)
                    val finalVideoUrl = response.result?.h?.url
                        ?: (response.result?.n ?: response.result?.o)?.url

                    Log.d("SuperVideoLog", "RESPUESTA API: msg=${response.msg}, status=${response.status}, hasResult=${response.result != null}")

                    if (response.status == 200 && finalVideoUrl != null) {
                        Log.d("SuperVideoLog", "URL OBTENIDA: $finalVideoUrl")

                        // --- ÉXITO: Usamos el reproductor nativo con la URL extraída ---
                        Log.d("PlayerFinalDecision", "NATIVO. URL: $finalVideoUrl")
                        // Loading is cleared before navigating so the spinner is already off if
                        // the callback returns to this screen.
                        state = state.copy(isLoadingResolution = false)
                        navigateToPlayer?.invoke(finalVideoUrl, false) // false = No es embed, usar reproductor nativo
                    } else {
                        // Throwing here routes a non-200 status or a missing URL into the same
                        // WebView fallback as a network failure, so every SuperVideo outcome ends
                        // in exactly one navigation, unless the screen was left meanwhile.
                        throw Exception("La API no devolvió una URL válida.")
                    }

                } catch (e: CancellationException) {
                    // The screen was left while the link was resolved: no player is opened.
                    throw e
                } catch (e: Exception) {
                    // --- FALLO: Usamos el Plan B (WebView) ---
                    val errorMsg = if (e is SocketTimeoutException) {
                        "Timeout de red."
                    } else {
                        // Other exceptions may carry a null message, which then logs as "null".
                        e.message
                    }
                    Log.e("SuperVideoLog", "FALLO API: $errorMsg. Usando WebView.")

                    Log.d("PlayerFinalDecision", "FALLBACK WEBVIEW. URL: ${video.link}")
                    state = state.copy(isLoadingResolution = false)
                    // The original link is passed with embed = true so the player shows the page
                    // in a WebView instead of streaming it natively.
                    navigateToPlayer?.invoke(video.link, true) // true = Es embed, usar WebView
                }
            } else {
                // --- LÓGICA "DEFAULT": Otros servidores ---
                // Si no es SuperVideo, navegamos directo con el enlace y el tipo del propio video.
                Log.d("PlayerFinalDecision", "LÓGICA DEFAULT. URL: ${video.link}, isEmbed: ${video.isEmbed}")
                state = state.copy(isLoadingResolution = false)
                // Non-SuperVideo servers are trusted to declare their own embed flag; no
                // resolution is attempted.
                navigateToPlayer?.invoke(video.link, video.isEmbed)
            }
        }
    }

    fun dismissServerDialog() {
        state = state.copy(showServerDialog = false)
    }
}
