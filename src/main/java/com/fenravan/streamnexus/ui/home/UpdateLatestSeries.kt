/*
 * Publishes the mapped series list by replacing the value held in the given Compose state.
 */
package com.fenravan.streamnexus.ui.home

import androidx.compose.runtime.MutableState

import com.fenravan.streamnexus.data.Movie

private fun updateLatestSeries(
    mappedSeries: List<Movie>,
    latestSeries: MutableState<List<Movie>>
) {
    latestSeries.value = mappedSeries
}
