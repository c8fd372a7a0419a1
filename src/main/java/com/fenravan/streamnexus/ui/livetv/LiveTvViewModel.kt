/*
 * Drives the live TV screen. It loads the channel list when created, fetches a chosen channel's
 * servers into a dialog, and resolves the picked server into a playable URL that is passed to the
 * navigateToPlayer callback. Every result goes into one Compose-observed state, which is replaced
 * by a copy at each step. Servers come from onChannelSelected, so it runs before onServerSelected.
 */
package com.fenravan.streamnexus.ui.livetv

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.fenravan.streamnexus.data.repository.LiveTvRepository
import com.fenravan.streamnexus.data.repository.LiveTvRepositoryImpl
import com.fenravan.streamnexus.data.repository.VideoResolverRepository
import com.fenravan.streamnexus.data.repository.VideoResolverRepositoryImpl
import com.fenravan.streamnexus.domain.model.VideoEntity
import kotlinx.coroutines.launch

class LiveTvViewModel(
    private val repository: LiveTvRepository,
    private val videoResolverRepository: VideoResolverRepository
) : ViewModel() {

    /**
     * Only this class writes the state. Each update copies the current value, so fields set by the
     * other coroutines are kept.
     */
    var state by mutableStateOf(LiveTvUiState())
        private set

    // Evento para navegación
    // Emite (url, isEmbed)
    var navigateToPlayer: ((String, Boolean) -> Unit)? = null

    // The channel whose servers were asked for last; a late reply for an earlier one is dropped.
    private var requestedChannelId: String? = null

    init {
        // Channels start loading as soon as the Factory builds the model, with no call from the
        // UI.
        loadChannels()
    }

    private fun loadChannels() {
        viewModelScope.launch {
            state = state.copy(isLoading = true)
            val result = repository.getLiveTvChannels()
            state = state.copy(channels = result, isLoading = false)
        }
    }

    fun onChannelSelected(channelId: String) {
        // This is set before the coroutine starts, so a later selection overwrites it while an
        // earlier fetch is still pending. For example, picking A and then B means A's reply fails
        // the check below and is dropped.
        requestedChannelId = channelId
        viewModelScope.launch {
            state = state.copy(isLoadingVideos = true, selectedChannelVideos = emptyList(), showServerDialog = true)
            val servers = repository.getLiveTvVideos(channelId)
            if (requestedChannelId != channelId) return@launch
            state = state.copy(selectedChannelVideos = servers, isLoadingVideos = false)
        }
    }

    fun dismissServerDialog() {
        state = state.copy(showServerDialog = false, selectedChannelVideos = emptyList())
    }

    fun onServerSelected(video: VideoEntity) {
        viewModelScope.launch {
            // The dialog closes at once, and the resolution flag stays raised until the finally
            // block.
            state = state.copy(isLoadingResolution = true, showServerDialog = false)
            
            try {
                // Resolvemos la URL del servidor elegido
                val resolved = videoResolverRepository.resolveVideoUrl(video)
                
                // Navegar al reproductor con la URL resuelta y el flag de embed
                if (resolved != null) {
                    // If the resolver returns null or no callback is set, nothing navigates, and
                    // the loading flag is still cleared.
                    navigateToPlayer?.invoke(resolved.url, resolved.isEmbed)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs whether resolution succeeded, returned null or threw, so the flag never
                // stays set.
                state = state.copy(isLoadingResolution = false)
            }
        }
    }
    
    companion object {
        /**
         * Ignores modelClass and always builds a LiveTvViewModel with new repository instances.
         * The unchecked cast holds only when that class is requested.
         */
        val Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return LiveTvViewModel(
                    LiveTvRepositoryImpl(),
                    VideoResolverRepositoryImpl()
                ) as T
            }
        }
    }
}
