/*
 * Wraps AnimeRepository.getAnimeDetail in an invokable use case, so callers write useCase(animeId)
 * and get the repository's Result back unchanged.
 */
package com.fenravan.streamnexus.domain.usecase

import com.fenravan.streamnexus.domain.model.SeriesDetailEntity
import com.fenravan.streamnexus.domain.repository.AnimeRepository

class GetAnimeDetailUseCase(
    private val repository: AnimeRepository
) {
    suspend operator fun invoke(animeId: String): Result<SeriesDetailEntity> {
        return repository.getAnimeDetail(animeId)
    }
}
