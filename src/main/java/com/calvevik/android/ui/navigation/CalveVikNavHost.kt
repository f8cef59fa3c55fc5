package com.calvevik.android.ui.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.calvevik.android.ui.screens.AppDetailsScreen
import com.calvevik.android.ui.screens.CategoriesScreen
import com.calvevik.android.ui.screens.HomeScreen
import com.calvevik.android.ui.screens.MyAppsScreen
import com.calvevik.android.ui.screens.SearchScreen
import com.calvevik.android.viewmodel.StoreViewModel

private val tabs = listOf(
    Screen.Home to Icons.Default.Home,
    Screen.Categories to Icons.Default.Menu,
    Screen.Search to Icons.Default.Search,
    Screen.MyApps to Icons.Default.Person,
)

/**
 * The app's screens under a bottom bar of the four tabs. One StoreViewModel, from Hilt and held
 * by the activity, serves every screen.
 */
@Composable
fun CalveVikNavHost() {
    val navController = rememberNavController()
    val vm: StoreViewModel = hiltViewModel()
    val backStackEntry by navController.currentBackStackEntryAsState()
    Scaffold(
        bottomBar = {
            NavigationBar {
                tabs.forEach { (screen, icon) ->
                    NavigationBarItem(
                        selected = backStackEntry?.destination?.route == screen.route,
                        onClick = {
                            navController.navigate(screen.route) {
                                popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                                launchSingleTop = true
                                restoreState = true
                            }
                        },
                        icon = { Icon(icon, contentDescription = null) },
                        label = { Text(screen.label) },
                    )
                }
            }
        },
    ) { padding ->
        NavHost(navController, startDestination = Screen.Home.route, modifier = Modifier.padding(padding)) {
            composable(Screen.Home.route) { HomeScreen(navController, vm) }
            composable(Screen.Categories.route) { CategoriesScreen(navController, vm) }
            composable(Screen.Search.route) { SearchScreen(navController, vm) }
            composable(Screen.MyApps.route) { MyAppsScreen(navController, vm) }
            composable(Screen.Admin.route, content = ComposableSingletonsNavGraphKt.adminContent)
            composable(Screen.AppDetails.route) { entry ->
                AppDetailsScreen(vm, entry.arguments?.getString("id").orEmpty())
            }
        }
    }
}
