/*
 * Shows one titled row of Movie items inside a lazy list item, taking the list from shared state
 * and passing the click callback to ContentRow unchanged.
 */
package com.fenravan.streamnexus.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.fenravan.streamnexus.data.Movie

internal class LatestSeriesRow(
    private val onContentClick: (String, String) -> Unit,
    private val latestSeries: MutableState<List<Movie>>
) {

    @Composable
    fun LazyItemScope.Content() {
        // An empty list emits nothing, and reading value here makes the row recompose and appear
        // once the list fills.
        if (latestSeries.value.isNotEmpty()) {
            ContentRow(
                "Series Recién Añadidas",
                latestSeries.value,
                false,
                onContentClick
            )
        }
    }
}
