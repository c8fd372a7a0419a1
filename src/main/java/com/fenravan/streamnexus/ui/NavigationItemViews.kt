package com.fenravan.streamnexus.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.tv.material3.DrawerValue
import androidx.tv.material3.Text

@Composable
fun NavigationItemIcon(item: NavigationItem) {
    // The title is the content description, so the icon is still announced while the label is
    // hidden.
    Icon(imageVector = item.icon, contentDescription = item.title)
}

/** The label shows only while the drawer is open; the closed drawer is a column of icons. */
@Composable
fun NavigationItemLabel(itemName: String, drawerValue: DrawerValue) {
    if (drawerValue == DrawerValue.Open) {
        Text(text = itemName, maxLines = 1)
    }
}
