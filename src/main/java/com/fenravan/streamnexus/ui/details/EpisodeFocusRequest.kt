package com.fenravan.streamnexus.ui.details

import androidx.compose.ui.focus.FocusRequester

internal suspend fun requestEpisodeFocus(
    focusState: DetailFocusState,
    index: Int,
    itemFocusRequester: FocusRequester
) {
    // Only the episode chosen by the focus state takes focus, so at most one item asks for it.
    if (focusState.shouldFocusEpisode(index)) {
        try {
            itemFocusRequester.requestFocus()
        } catch (_: Exception) {
            // O FocusRequester pode não estar anexado ainda, ignoramos o erro silenciosamente
        }
    }
}
