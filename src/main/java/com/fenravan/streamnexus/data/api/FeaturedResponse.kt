/*
 * Pairs an ok flag and optional header with the featured items list.
 */
package com.fenravan.streamnexus.data.api

data class FeaturedResponse(
    val ok: Boolean,
    val header: String? = null,
    val data: List<FeaturedItem>
)
