package com.calvevik.android.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.calvevik.android.ui.screens.AdminScreen

/**
 * One shared instance of the admin destination content, so the same lambda is handed to the
 * navigation graph every time it is built.
 */
object ComposableSingletonsNavGraphKt {
    // Content of the admin destination in the navigation graph
    internal val adminContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        AdminScreen()
    }
}
