package com.calvevik.android.di

import android.app.Application
import androidx.room.Room
import com.calvevik.android.data.local.CalveVikDatabase
import com.calvevik.android.data.local.InstalledAppDao
import com.calvevik.android.data.remote.StoreApi
import com.calvevik.android.data.settings.UserSettings
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
object AppModule {
    /**
     * The store server's address, ending in "/". The system property calvevik.baseUrl points it
     * elsewhere (the start and the tests use the local stand-in).
     */
    @Provides
    fun provideBaseUrl(): String = System.getProperty("calvevik.baseUrl") ?: "https://calvevik.example/"

    @Provides
    @Singleton
    fun provideStoreApi(baseUrl: String): StoreApi = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(MoshiConverterFactory.create())
        .build()
        .create(StoreApi::class.java)

    @Provides
    @Singleton
    fun provideDatabase(app: Application): CalveVikDatabase =
        Room.databaseBuilder(app, CalveVikDatabase::class.java, "calvevik.db").build()

    @Provides
    fun provideInstalledAppDao(db: CalveVikDatabase): InstalledAppDao = db.installedAppDao()

    @Provides
    @Singleton
    @Named("download")
    fun provideDownloadClient(): OkHttpClient = OkHttpClient()

    @Provides
    @Singleton
    fun provideUserSettings(app: Application): UserSettings = UserSettings(app)
}
