/*
 * Gson reads the version number from the JSON key "v" into the version property as a Double.
 */
package com.fenravan.streamnexus.data.api

import com.google.gson.annotations.SerializedName

data class AppVersionResponse(
    @SerializedName("v")
    val version: Double
)
