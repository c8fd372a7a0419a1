/*
 * Forwards a season id to AnimeRepository.getAnimeEpisodes through operator invoke, returning the
 * repository's Result as is, with no extra checks or mapping.
 */
package com.fenravan.streamnexus.domain.usecase

import com.fenravan.streamnexus.domain.model.EpisodeEntity
import com.fenravan.streamnexus.domain.repository.AnimeRepository

class GetAnimeEpisodesUseCase(
    private val repository: AnimeRepository
) {
    suspend operator fun invoke(seasonId: String): Result<List<EpisodeEntity>> {
        return repository.getAnimeEpisodes(seasonId)
    }
}
