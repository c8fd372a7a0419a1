/*
 * Calls AnimeRepository.getAnimeSeasons via operator invoke, so useCase(animeId) yields the
 * repository's Result of seasons with nothing added, mapped or caught.
 */
package com.fenravan.streamnexus.domain.usecase

import com.fenravan.streamnexus.domain.model.SeasonEntity
import com.fenravan.streamnexus.domain.repository.AnimeRepository

/**
 * Anime-universe UseCases.
 */

class GetAnimeSeasonsUseCase(
    private val repository: AnimeRepository
) {
    suspend operator fun invoke(animeId: String): Result<List<SeasonEntity>> {
        return repository.getAnimeSeasons(animeId)
    }
}
