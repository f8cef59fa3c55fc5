/*
 * Shows a web page full-screen by hosting an Android WebView inside Compose, loading the given url
 * once, when the view is first created.
 */
package com.calvevik.android.ui.screens

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun AdminScreen(
    url: String = "https://store-panel.example/admin"
) {
    AndroidView(
        factory = { ctx ->
            WebView(ctx).apply {
                // Setting a WebViewClient keeps followed links loading inside this WebView.
                webViewClient = WebViewClient()
                settings.javaScriptEnabled = true
                loadUrl(url)
            }
        },
        modifier = Modifier.fillMaxSize()
    )
}
