package com.fenravan.streamnexus.ui.focus

enum class NavigationSource {
    MENU,       // Estado reiniciado (sin foco guardado)
    DETAILS,    // Estado con foco y página guardados
    /**
     * Initial value for a screen that has not been saved or reset yet.
     */
    UNKNOWN
}
