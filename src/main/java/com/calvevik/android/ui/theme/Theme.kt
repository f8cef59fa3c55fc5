/*
 * Material 3 theme for the app: a flag picks the dark or light color scheme, with default
 * typography.
 */
package com.calvevik.android.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val Emerald = Color(0xFF00C853)
/**
 * Both primary and secondary use Emerald, with a near-black background and surface under white
 * text.
 */
private val DarkScheme = darkColorScheme(
    primary = Emerald, onPrimary = Color.Black, secondary = Emerald,
    background = Color(0xFF0B0B0B), onBackground = Color.White, surface = Color(0xFF121212), onSurface = Color.White
)
/**
 * Only primary and onPrimary are set; other roles keep the library's light defaults.
 */
private val LightScheme = lightColorScheme(
    primary = Emerald, onPrimary = Color.White
)

@Composable
fun CalveVikTheme(darkTheme: Boolean = true, content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (darkTheme) DarkScheme else LightScheme, typography = Typography(), content = content)
}
