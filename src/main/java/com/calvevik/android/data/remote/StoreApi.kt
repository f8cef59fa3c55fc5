/*
 * Declares Retrofit suspend GET endpoints that return all apps or one app by id.
 */
package com.calvevik.android.data.remote

import retrofit2.http.GET
import retrofit2.http.Path

interface StoreApi {
    @GET("api/apps")
    suspend fun getApps(): List<AppDto>

    @GET("api/apps/{id}")
    suspend fun getApp(@Path("id") id: String): AppDto
}
