/*
 * Sole activity, with Hilt injection enabled: it installs the splash screen, then sets Compose
 * content to the app theme wrapping the navigation host.
 */
package com.calvevik.android

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.calvevik.android.ui.navigation.CalveVikNavHost
import com.calvevik.android.ui.theme.CalveVikTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Install the splash screen before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        setContent {
            CalveVikTheme {
                // Nested inside the theme so every destination the host shows picks up its
                // styling.
                CalveVikNavHost()
            }
        }
    }
}
