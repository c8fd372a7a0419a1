/*
 * Holds one file URL with an optional size, used by SuperVideoResult.
 */
package com.fenravan.streamnexus.data.api

data class SuperVideoFile(
    val url: String,
    val size: String? = null
)
