/*
 * Holds one title's display data; when omitted, the colour falls back to gray, the image to null
 * and the type to "Movie".
 */
package com.fenravan.streamnexus.data

import androidx.compose.ui.graphics.Color

data class Movie(
    val id: String,
    val title: String,
    val description: String?,
    val posterColor: Color = Color.Gray,
    val category: String,
    val imageUrl: String? = null,
    val type: String = "Movie",
)
