package com.calvevik.android.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The store's record of an app it installed, one row per package.
 */
@Entity(tableName = "installed_apps")
data class InstalledAppEntity(
    @PrimaryKey val packageName: String,
    val appId: String,
    val installedVersionCode: Long,
    val lastUpdated: Long
)
