/*
 * Retrofit interface with one suspend GET call that requests a direct link for a file code.
 */
package com.fenravan.streamnexus.data.api

import retrofit2.http.GET
import retrofit2.http.Query

interface SuperVideoApi {

    @GET("api/file/direct_link")
    suspend fun getDirectLink(
        @Query("key") key: String = "YOUR_SUPERVIDEO_API_KEY",
        @Query("file_code") fileCode: String
    ): SuperVideoResponse

}
