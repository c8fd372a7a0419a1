/*
 * Builds the app's top-level TV layout: a side drawer of seven sections wrapped around a NavHost
 * that maps routes to screens. The current back-stack route decides whether the drawer is shown,
 * and detail and player routes render the NavHost alone. A drawer click records the selected
 * index, resets that tab's focus memory through FocusStateManager, navigates with single-top and
 * saved state, then closes the drawer. Screens report picks through callbacks that become detail
 * routes, and home picks pass through detailRoute. Theme state is not held here; it passes
 * straight through to the settings screen.
 */
package com.fenravan.streamnexus.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Tv
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.tv.material3.DrawerValue
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.NavigationDrawer
import androidx.tv.material3.NavigationDrawerItem
import androidx.tv.material3.NavigationDrawerScope
import androidx.tv.material3.rememberDrawerState
import com.fenravan.streamnexus.ui.anime.AnimeScreen
import com.fenravan.streamnexus.ui.focus.FocusStateManager
import com.fenravan.streamnexus.ui.home.HomeScreen
import com.fenravan.streamnexus.ui.livetv.LiveTvScreen
import com.fenravan.streamnexus.ui.movies.MoviesScreen
import com.fenravan.streamnexus.ui.series.SeriesScreen
import com.fenravan.streamnexus.ui.settings.SettingsScreen

@Composable
fun MainContent(
    isDarkTheme: Boolean,
    onThemeChange: (Boolean) -> Unit
) {
    val navController = rememberNavController()
    // Set only by drawer clicks, not derived from the current route, so it starts at 0 to match
    // Home, the start destination.
    var selectedIndex by remember { mutableIntStateOf(0) }
    // Starts closed and is closed again after every selection.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Before the back stack has an entry the route is null, so it falls back to "home" and the
    // drawer shows. The route is the pattern, such as "movie_detail/{movieId}", which is why
    // prefix checks match it.
    val currentRoute = navBackStackEntry?.destination?.route ?: "home"
    
    // Hides the drawer on detail and player screens
    val showDrawer = !currentRoute.startsWith("movie_detail") &&
                     !currentRoute.startsWith("series_detail") &&
                     !currentRoute.startsWith("anime_detail") &&
                     !currentRoute.startsWith("player")

    // The list position is the selectedIndex value, so Home must stay first to match the initial
    // selection.
    val items = listOf(
        NavigationItem("Home", Icons.Filled.Home, "home"),
        NavigationItem("Movies", Icons.Filled.PlayArrow, "movies"),
        NavigationItem("Series", Icons.AutoMirrored.Filled.List, "series"),
        NavigationItem("Anime", Icons.Filled.Star, "anime"),
        NavigationItem("Live TV", Icons.Filled.Tv, "livetv"),
        NavigationItem("Search", Icons.Filled.Search, "search"),
        NavigationItem("Settings", Icons.Filled.Settings, "settings")
    )

    // Receives the drawer's open or closed value and hands it to each label.
    val drawerContent: @Composable NavigationDrawerScope.(DrawerValue) -> Unit = { drawerValue ->
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .background(MaterialTheme.colorScheme.surface)
                .padding(12.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            items.forEachIndexed { index, item ->
                NavigationDrawerItem(
                    selected = selectedIndex == index,
                    onClick = {
                        selectedIndex = index
                        // Reset tab focus when leaving the tab
                        FocusStateManager.resetFocusState(item.route)
                        
                        navController.navigate(item.route) {
                            // Picking the tab that is already on top does not push a second copy.
                            launchSingleTop = true
                            // Keeps the back stack to the start destination plus one tab. For
                            // example, Home then Movies then Series pops Movies with its state
                            // saved, so Back from Series returns to Home.
                            popUpTo(navController.graph.startDestinationId) {
                                saveState = true
                            }
                            // Returning to a tab whose state was saved by the popUpTo above
                            // restores it rather than starting fresh.
                            restoreState = true
                        }
                        drawerState.setValue(DrawerValue.Closed)
                    },
                    modifier = Modifier.padding(vertical = 4.dp),
                    leadingContent = {
                        NavigationItemIcon(item)
                    },
                    content = {
                        NavigationItemLabel(
                            itemName = item.title,
                            drawerValue = drawerValue
                        )
                    }
                )
            }
        }
    }

    // Held as a lambda so the same NavHost can sit inside the drawer or stand alone.
    val content = @Composable {
        NavHost(
            navController = navController,
            startDestination = "home",
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
        ) {
            // Home passes an id and a type. For example, ("42", "Serie") becomes
            // "series_detail/42", and an unknown type yields null, so the let skips navigation.
            composable("home") { HomeScreen { id, type -> detailRoute(id, type)?.let { navController.navigate(it) } } }
            // The id is placed straight into the path and matched by the "movie_detail/{movieId}"
            // pattern below.
            composable("movies") { MoviesScreen { navController.navigate("movie_detail/$it") } }
            composable("series") { SeriesScreen { navController.navigate("series_detail/$it") } }
            composable("anime") { AnimeScreen { navController.navigate("anime_detail/$it") } }
            // Gets the controller itself rather than a callback, so its navigation happens inside
            // the screen.
            composable("livetv") { LiveTvScreen(navController) }
            composable("search") { ComposableSingletonsMainContentKt.searchScreen(this, it) }
            composable("settings") {
                SettingsScreen(
                    isDarkTheme = isDarkTheme,
                    onThemeChange = onThemeChange
                )
            }
            // Each detail destination is built with the controller and invoked with the composable
            // scope and the back-stack entry, which carries the id argument.
            composable("movie_detail/{movieId}") { MovieDetailDestination(navController).invoke(this, it) }
            composable("series_detail/{seriesId}") { SeriesDetailDestination(navController).invoke(this, it) }
            composable("anime_detail/{animeId}") { AnimeDetailDestination(navController).invoke(this, it) }
            // The url and isEmbed values are query arguments typed as string and boolean, so
            // callers navigate with "player?url=…&isEmbed=…".
            composable(
                route = "player?url={url}&isEmbed={isEmbed}",
                arguments = listOf(
                    navArgument("url") { type = NavType.StringType },
                    navArgument("isEmbed") { type = NavType.BoolType }
                )
            ) {
                ComposableSingletonsMainContentKt.playerScreen(this, it)
            }
        }
    }

    // The navController is remembered above both branches, so the back stack survives switching
    // between the drawer and the bare content.
    if (showDrawer) {
        NavigationDrawer(
            drawerContent = drawerContent,
            drawerState = drawerState,
            content = content
        )
    } else {
        content()
    }
}

/**
 * The detail route that a home item's type names; a latest episode carries its series' type, so
 * it opens the series. Unknown types open nothing.
 */
internal fun detailRoute(id: String, type: String): String? = when (type.lowercase()) {
    "movie" -> "movie_detail/$id"
    "series", "serie" -> "series_detail/$id"
    "anime" -> "anime_detail/$id"
    else -> null
}
