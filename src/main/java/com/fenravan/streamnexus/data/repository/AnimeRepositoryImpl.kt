package com.fenravan.streamnexus.data.repository

import android.util.Log

import com.fenravan.streamnexus.data.api.PlusMovieApi
import com.fenravan.streamnexus.data.mapper.toDomainEntity
import com.fenravan.streamnexus.data.mapper.toDomain
import com.fenravan.streamnexus.domain.model.EpisodeEntity
import com.fenravan.streamnexus.domain.model.SeasonEntity
import com.fenravan.streamnexus.domain.model.SeriesDetailEntity
import com.fenravan.streamnexus.domain.model.VideoEntity
import com.fenravan.streamnexus.domain.repository.AnimeRepository

/**
 * Implementación del repositorio de anime.
 * Se encarga de obtener los datos de la API y mapearlos
 * a los modelos del dominio (SeriesDetailEntity, SeasonEntity, EpisodeEntity, VideoEntity).
 */
class AnimeRepositoryImpl(
    private val api: PlusMovieApi
) : AnimeRepository {

    /**
     * Any exception from the API call, including a network failure or a mapping error, is returned
     * as a failure instead of being thrown to the caller.
     */
    override suspend fun getAnimeDetail(animeId: String): Result<SeriesDetailEntity> {
        return try {
            val response = api.getAnimeById(animeId)
            // A response that arrives but has ok false becomes a failure with a fixed message, so
            // the caller cannot tell it apart from other errors by the message alone.
            if (response.ok) {
                // Se mapean los datos del anime a la entidad de dominio
                Result.success(response.data.toDomainEntity())
            } else {
                Result.failure(Exception("Error al obtener detalles del anime"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Same pattern as the detail lookup; an empty season list with ok true is a success, not a
     * failure.
     */
    override suspend fun getAnimeSeasons(animeId: String): Result<List<SeasonEntity>> {
        return try {
            val response = api.getAnimeSeasonsByAnimeId(animeId)
            if (response.ok) {
                // Se mapean la lista de temporadas a la entidad de dominio
                Result.success(response.data.map { it.toDomainEntity() })
            } else {
                Result.failure(Exception("Error al obtener temporadas de anime"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The id passed here is a season id, not an anime id.
     */
    override suspend fun getAnimeEpisodes(seasonId: String): Result<List<EpisodeEntity>> {
        return try {
            val response = api.getAnimeEpisodesBySeasonId(seasonId)
            if (response.ok) {
                // Se mapean la lista de episodios a la entidad de dominio
                Result.success(response.data.map { it.toDomainEntity() })
            } else {
                Result.failure(Exception("Error al obtener episodios de anime"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun getAnimeVideos(episodeId: String): Result<List<VideoEntity>> {
        return try {
            // Obtenemos la respuesta completa de videos
            val response = api.getAnimeVideos(episodeId)
            if (response.ok) {
                // Verificar si la API envió el header en la raíz
                Log.d("VideoHeader", "AnimeVideos - Header recibido en la respuesta: ${response.header ?: "NULL"}. Buscando en cada objeto Video...")

                // Mapeamos la lista de videos
                Result.success(response.data.map { it.toDomain() })
            } else {
                Result.failure(Exception("Error al obtener videos de anime"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
