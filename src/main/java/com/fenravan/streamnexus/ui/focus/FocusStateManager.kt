package com.fenravan.streamnexus.ui.focus

/**
 * Process-wide singleton; the map is a plain mutable map, so all access is expected from one
 * thread.
 */
object FocusStateManager {
    // Estado de foco por pantalla, creado al primer acceso
    private val screenStates = mutableMapOf<String, ScreenFocusState>()

    private fun getStateFor(screen: String): ScreenFocusState {
        // Any screen key, even an unseen one, yields a state, so callers never get null.
        return screenStates.getOrPut(screen) { ScreenFocusState() }
    }

    // Establecer origen de navegación
    fun setNavigationSource(screen: String, source: NavigationSource) {
        getStateFor(screen).source = source
    }

    // Obtener estado completo
    fun getFocusState(screen: String): ScreenFocusState {
        // Returns the live stored object, so changes to it change what later calls see.
        return getStateFor(screen)
    }

    // Guardar ID y Página
    fun saveFocusState(screen: String, id: String, page: Int) {
        val state = getStateFor(screen)
        state.source = NavigationSource.DETAILS
        state.lastFocusedId = id
        state.lastFocusedPage = page
    }

    // Resetear a MENU
    fun resetFocusState(screen: String) {
        val state = getStateFor(screen)
        state.source = NavigationSource.MENU
        state.lastFocusedId = null
        // Page resets to 1, matching the default in ScreenFocusState.
        state.lastFocusedPage = 1
    }
}
