package com.fenravan.streamnexus.data.repository

import android.util.Log
import com.fenravan.streamnexus.data.api.RetrofitClient
import com.fenravan.streamnexus.data.api.SuperVideoApi
import com.fenravan.streamnexus.domain.model.VideoEntity
import kotlinx.coroutines.CancellationException

/**
 * A supervideo.cc video is resolved to its direct link (h, then n, then o) for the native player;
 * when that fails the embed link goes to the WebView. Other videos go as they are.
 */
class VideoResolverRepositoryImpl(
    private val superVideoApi: SuperVideoApi = RetrofitClient.superVideoApi
) : VideoResolverRepository {

    override suspend fun resolveVideoUrl(video: VideoEntity): ResolvedVideo? {
        // A blank link has nothing to play, so it yields null rather than a failed player.
        if (video.link.isBlank()) return null
        // The header is trimmed and compared ignoring case. A null header never matches, so that
        // video passes through unchanged.
        if (!video.header?.trim().equals("supervideo.cc", ignoreCase = true)) {
            return ResolvedVideo(video.link, video.isEmbed)
        }
        return try {
            val fileCode = video.link.substringAfterLast("/e/").substringAfterLast("/").trim()
            val response = superVideoApi.getDirectLink(fileCode = fileCode)
            // h's url wins. Otherwise the url comes from n if n is present, else from o.
            val finalUrl = response.result?.h?.url ?: (response.result?.n ?: response.result?.o)?.url
            // A non-200 status or no link throws into the catch below, which falls back to the
            // embed link.
            if (response.status != 200 || finalUrl == null) {
                throw Exception("Respuesta de API fallida (status=${response.status}, msg=${response.msg})")
            }
            ResolvedVideo(finalUrl, false)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("SuperVideoLog", "LiveTv - FALLO: ${e.message}. Usando WebView.")
            // The fallback is always an embed, whatever video.isEmbed said.
            ResolvedVideo(video.link, true)
        }
    }
}
