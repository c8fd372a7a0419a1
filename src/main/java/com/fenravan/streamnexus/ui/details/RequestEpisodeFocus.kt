package com.fenravan.streamnexus.ui.details

import androidx.compose.ui.focus.FocusRequester

private suspend fun requestEpisodeFocus(
    focusState: DetailFocusState,
    index: Int,
    itemFocusRequester: FocusRequester
) {
    // Focus moves only when focusState picks this index.
    if (focusState.shouldFocusEpisode(index)) {
        try {
            // A requester with no attached node throws; that is ignored.
            itemFocusRequester.requestFocus()
        } catch (e: Exception) {
        }
    }
}
