/*
 * Forwards an episode id to AnimeRepository.getAnimeVideos via operator invoke and returns its
 * Result untouched, with no validation or error mapping.
 */
package com.fenravan.streamnexus.domain.usecase

import com.fenravan.streamnexus.domain.model.VideoEntity
import com.fenravan.streamnexus.domain.repository.AnimeRepository

class GetAnimeVideosUseCase(
    private val repository: AnimeRepository
) {
    suspend operator fun invoke(episodeId: String): Result<List<VideoEntity>> {
        return repository.getAnimeVideos(episodeId)
    }
}
