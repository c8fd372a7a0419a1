/*
 * Exposes the saved theme preference to the UI as a StateFlow and writes changes back through the
 * settings repository on the view model's scope.
 */
package com.fenravan.streamnexus.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.fenravan.streamnexus.data.repository.SettingsRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : AndroidViewModel(application) {
    
    private val settingsRepository = SettingsRepository(application)
    
    /**
     * Reads as dark (true) until the repository emits; upstream collection stops only 5000 ms
     * after the last subscriber leaves.
     */
    val isDarkTheme: StateFlow<Boolean> = settingsRepository.isDarkTheme()
        .stateIn(
    scope = viewModelScope,
    started = SharingStarted.WhileSubscribed(5000),
            initialValue = true
        )
    
    fun onThemeChange(isDark: Boolean) {
        // The write is not awaited, so callers return before it completes.
        viewModelScope.launch {
            settingsRepository.saveThemePreference(isDark)
        }
    }
}
