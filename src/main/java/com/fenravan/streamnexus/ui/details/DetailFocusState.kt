package com.fenravan.streamnexus.ui.details

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * Focus restoration state for detail screens.
 * Tracks which element should be focused on screen re-entry.
 */
class DetailFocusState(
    initialSeasonId: String? = null,
    initialEpisodeIndex: Int = -1
) {
    /** Currently selected season ID (persists across re-entry) */
    val selectedSeasonId: MutableState<String?> = mutableStateOf(initialSeasonId)
    
    /** Index of episode/chapter that was last focused (-1 for season button) */
    val lastFocusedEpisodeIndex: MutableState<Int> = mutableIntStateOf(initialEpisodeIndex)
    
    /**
     * Update focused episode index
     */
    fun updateFocus(index: Int) {
        // Any index is stored as given; -1 means the season button, not an episode.
        lastFocusedEpisodeIndex.value = index
    }
    
    /**
     * Determine if season button should be focused on screen re-entry
     */
    fun shouldFocusSeasonButton(): Boolean {
        // True on first entry and after resetFocus, since both leave the index at -1.
        return lastFocusedEpisodeIndex.value == -1
    }
    
    /**
     * Determine if episode at given index should be focused
     */
    fun shouldFocusEpisode(index: Int): Boolean {
        // Never true for a real episode while the index is -1, because episode indices start at 0.
        return lastFocusedEpisodeIndex.value == index
    }
    
    /**
     * Reset focus state
     */
    fun resetFocus() {
        // Leaves selectedSeasonId as it is, so only the focused element goes back to the season
        // button.
        lastFocusedEpisodeIndex.value = -1
    }
}
