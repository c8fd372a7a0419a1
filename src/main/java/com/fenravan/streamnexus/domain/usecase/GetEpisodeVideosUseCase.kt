/*
 * Forwards an episode id to SeriesRepository.getEpisodeVideos through an expression-bodied invoke,
 * handing back the repository's Result of videos unchanged.
 */
package com.fenravan.streamnexus.domain.usecase

import com.fenravan.streamnexus.domain.model.VideoEntity
import com.fenravan.streamnexus.domain.repository.SeriesRepository

class GetEpisodeVideosUseCase(
    private val repository: SeriesRepository
) {
    suspend operator fun invoke(episodeId: String): Result<List<VideoEntity>> =
        repository.getEpisodeVideos(episodeId)
}
