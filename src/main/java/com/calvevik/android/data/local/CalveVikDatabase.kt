package com.calvevik.android.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [InstalledAppEntity::class], version = 1, exportSchema = false)
abstract class CalveVikDatabase : RoomDatabase() {
    abstract fun installedAppDao(): InstalledAppDao
}
