/*
 * Renders the top of a detail screen inside a lazy grid item: the title, a description capped at
 * four lines, and a button labelled with the current season name that opens the season dialog
 * through the view model. Each time the screen resumes, it asks the shared focus state whether the
 * season button should take focus. If so, it moves focus there through the requester that the
 * button's modifier attaches.
 */
package com.fenravan.streamnexus.ui.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.fenravan.streamnexus.domain.model.SeriesDetailEntity

/**
 * Composable interno que mostra título, sinopse e o botão de seleção de temporada.
 */
@Composable
fun LazyGridItemScope.AnimeDetailHeader(
    anime: SeriesDetailEntity,
    focusState: DetailFocusState,
    seasonBtnFocusRequester: FocusRequester,
    viewModel: AnimeDetailViewModel,
    currentSeasonName: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 56.dp, top = 32.dp, end = 56.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Text(text = anime.title, style = MaterialTheme.typography.displayMedium)
        Spacer(modifier = Modifier.height(8.dp))
        Text(text = anime.description, style = MaterialTheme.typography.bodyLarge, maxLines = 4)
        Spacer(modifier = Modifier.height(24.dp))

        // The lifecycle owner is read here during composition because composition locals cannot be
        // read inside the effect's coroutine.
        val lifecycleOwner = LocalLifecycleOwner.current
        // The Unit key starts the effect once per entry into composition. repeatOnLifecycle reruns
        // the block on every return to RESUMED, so the focus check repeats after each resume, not
        // just the first.
        LaunchedEffect(Unit) {
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (focusState.shouldFocusSeasonButton()) {
                    try {
                        // requestFocus throws if the requester is not attached to a node yet. The
                        // error is swallowed, and focus then stays where it was.
                        seasonBtnFocusRequester.requestFocus()
                    } catch (_: Exception) {}
                }
            }
        }

        // This modifier links the button to the same requester used above. Without it, the focus
        // request has no target.
        Button(
            onClick = { viewModel.openSeasonDialog() },
            modifier = Modifier.focusRequester(seasonBtnFocusRequester),
            colors = ButtonDefaults.colors(
                containerColor = MaterialTheme.colorScheme.surfaceVariant,
                contentColor = MaterialTheme.colorScheme.onSurfaceVariant
            )
        ) {
            Text(text = currentSeasonName)
        }
    }
}
