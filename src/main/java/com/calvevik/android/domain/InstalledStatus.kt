/*
 * Install state of one store app on the device, with its local version code.
 */
package com.calvevik.android.domain

data class InstalledStatus(
    val isInstalled: Boolean,
    val installedVersionCode: Long?,
    val hasUpdate: Boolean
)
