/*
 * Draws an app icon at a fixed size, clipped to the theme's medium shape, from the first source
 * that works. The first choice is the icon of the installed package, read from the PackageManager.
 * Next comes a remote image loaded by Coil from iconUrl. Otherwise it shows a letter placeholder
 * taken from the title. The installed icon's bitmap is cached with remember, keyed on package name
 * and install state, so it is rebuilt only when either changes.
 */
package com.calvevik.android.ui.components

import android.graphics.drawable.Drawable
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.core.graphics.drawable.toBitmap
import coil.compose.AsyncImage
import com.calvevik.android.domain.InstalledStatus
import com.calvevik.android.domain.StoreApp

@Composable
fun AppIcon(
    app: StoreApp,
    installedStatus: InstalledStatus?,
    size: Dp,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val pm = context.packageManager

    // A blank name or the literal "unknown" is not treated as a real package, so no PackageManager
    // lookup is made for it.
    val hasValidPackage = app.packageName.isNotBlank() && app.packageName != "unknown"

    // A null status counts as not installed.
    val isInstalled = installedStatus?.isInstalled == true && hasValidPackage

    val installedPainter: BitmapPainter? = remember(app.packageName, isInstalled) {
        if (!isInstalled) return@remember null
        // getApplicationIcon throws if the package is missing, for example after an uninstall. Any
        // exception yields null, so rendering falls through to the URL or letter branch.
        try {
            val drawable: Drawable = pm.getApplicationIcon(app.packageName)
            BitmapPainter(drawable.toBitmap().asImageBitmap())
        } catch (_: Exception) {
            null
        }
    }

    // Size and clip are added after the caller's modifier and shared by all three branches.
    val baseModifier = modifier
        .size(size)
        .clip(MaterialTheme.shapes.medium)

    when {
        installedPainter != null -> {
            Image(
                painter = installedPainter,
                contentDescription = null,
                modifier = baseModifier
            )
        }

        !app.iconUrl.isNullOrBlank() -> {
            AsyncImage(
                model = app.iconUrl,
                contentDescription = null,
                modifier = baseModifier
            )
        }

        else -> {
            // No icon available: show the title's first letter as a placeholder
            val letter = app.title
                .trim()
                .firstOrNull()
                ?.uppercaseChar()
                ?: '?'

            // For example, the title "  calendar" trims to "calendar" and gives 'C', while a blank
            // title gives '?'.
            Box(
                modifier = baseModifier.background(
                    MaterialTheme.colorScheme.primaryContainer
                ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = letter.toString(),
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineSmall
                )
            }
        }
    }
}
