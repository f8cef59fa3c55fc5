/*
 * Registers the application class so Hilt can inject dependencies app-wide.
 */
package com.calvevik.android

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class CalveVikApp : Hilt_CalveVikApp()
