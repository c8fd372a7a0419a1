package com.fenravan.streamnexus.ui

import androidx.compose.ui.graphics.vector.ImageVector

// Data class for navigation items
data class NavigationItem(
    val title: String,
    val icon: ImageVector,
    val route: String
)
