/*
 * Mutable focus record for one screen, starting as UNKNOWN, no id, page 1.
 */
package com.fenravan.streamnexus.ui.focus

data class ScreenFocusState(
    var source: NavigationSource = NavigationSource.UNKNOWN,
    var lastFocusedId: String? = null,
    var lastFocusedPage: Int = 1
)
