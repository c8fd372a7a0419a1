package com.fenravan.streamnexus

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fenravan.streamnexus.ui.App
import com.fenravan.streamnexus.ui.MainViewModel

/**
 * The activity's content: the app with the current theme flag, storing a new choice through the
 * activity's MainViewModel.
 */
@Composable
fun MainActivityContent(activity: MainActivity, isDarkTheme: Boolean) {
    // Passing the activity as owner scopes the view model to it, so this is the same MainViewModel
    // the activity sees.
    val viewModel: MainViewModel = viewModel(activity)
    App(isDark = isDarkTheme, onThemeChange = viewModel::onThemeChange)
}
