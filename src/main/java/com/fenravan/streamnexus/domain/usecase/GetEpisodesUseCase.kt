/*
 * Forwards a season id to SeriesRepository.getEpisodesBySeasonId through an expression-bodied
 * invoke, returning its Result of episodes unchanged.
 */
package com.fenravan.streamnexus.domain.usecase

import com.fenravan.streamnexus.domain.model.EpisodeEntity
import com.fenravan.streamnexus.domain.repository.SeriesRepository

class GetEpisodesUseCase(
    private val repository: SeriesRepository
) {
    suspend operator fun invoke(seasonId: String): Result<List<EpisodeEntity>> =
        repository.getEpisodesBySeasonId(seasonId)
}
