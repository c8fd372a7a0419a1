/*
 * Builds a Movie for the new-episodes row from an episode item, fetching its season by id for
 * series name, season number and series id.
 */
package com.fenravan.streamnexus.ui.home

import com.fenravan.streamnexus.data.Movie
import com.fenravan.streamnexus.data.api.EpisodeItem
import com.fenravan.streamnexus.data.api.RetrofitClient

internal suspend fun latestEpisodeMovie(item: EpisodeItem): Movie {
    // A thrown call or a response that is not ok leaves seasonDetail null, so the fallbacks below
    // are used.
    val seasonDetail = item.seasonId?.let { sid ->
        try {
            val response = RetrofitClient.api.getSeasonById(sid)
            try {
                if (response.ok) response.data else null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    val cleanSeriesName = seasonDetail?.seriesName ?: "Series"
    // Numbers are padded to two digits, so "3" becomes "03"; a non-numeric episode number such as
    // "3a" is kept as is.
    val cleanSeasonNum = seasonDetail?.seasonNumber?.toIntOrNull()?.toString()?.padStart(2, '0') ?: "00"
    val cleanEpisodeNum = item.episode_number?.toIntOrNull()?.toString()?.padStart(2, '0') ?: (item.episode_number ?: "00")
    val cleanEpisodeName = item.name ?: ""

    val safeName = "$cleanSeriesName:S${cleanSeasonNum}E${cleanEpisodeNum}:$cleanEpisodeName"
    val safeId = seasonDetail?.seriesId ?: item.id
    val epImg = item.still_path_tv ?: item.still_path

    return Movie(
        id = safeId,
        title = safeName,
        description = item.overview,
        category = "New Episodes",
        imageUrl = epImg,
        type = "Series"
    )
}
