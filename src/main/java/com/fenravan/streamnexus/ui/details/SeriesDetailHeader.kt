/*
 * Renders the top of a series detail screen: the title, up to four lines of description, and a
 * button labelled with the current season name that opens the season dialog through the view
 * model. While the screen is resumed, it asks the focus state whether the season button should
 * take focus and, if so, focuses it through the passed FocusRequester, which is attached to that
 * same button.
 */
package com.fenravan.streamnexus.ui.details

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.lifecycle.repeatOnLifecycle
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.fenravan.streamnexus.domain.model.SeriesDetailEntity

@Composable
fun SeriesDetailHeader(
    series: SeriesDetailEntity,
    focusState: DetailFocusState,
    seasonBtnFocusRequester: FocusRequester,
    viewModel: SeriesDetailViewModel,
    currentSeasonName: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 56.dp, top = 32.dp, end = 56.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = series.title,
            style = MaterialTheme.typography.displayMedium
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Longer descriptions are cut off after four lines.
        Text(
            text = series.description,
            maxLines = 4,
            style = MaterialTheme.typography.bodyLarge
        )

        Spacer(modifier = Modifier.height(24.dp))

        val lifecycleOwner = androidx.compose.ui.platform.LocalLifecycleOwner.current
        // The Unit key starts this coroutine once per entry into composition, and
        // repeatOnLifecycle runs the block again each time the lifecycle comes back to RESUMED.
        LaunchedEffect(Unit) {
            lifecycleOwner.lifecycle.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.RESUMED) {
                if (focusState.shouldFocusSeasonButton()) {
                    try {
                        // Any exception from the focus request is caught and dropped, so a failed
                        // attempt leaves focus where it was.
                        seasonBtnFocusRequester.requestFocus()
                    } catch (e: Exception) {}
                }
            }
        }

        Button(
            onClick = { viewModel.openSeasonDialog() },
            modifier = Modifier.focusRequester(seasonBtnFocusRequester),
            colors = ButtonDefaults.colors(
                containerColor = MaterialTheme.colorScheme.surfaceVariant,
                contentColor = MaterialTheme.colorScheme.onSurfaceVariant
            )
        ) {
            Text(currentSeasonName)
        }
    }
}
