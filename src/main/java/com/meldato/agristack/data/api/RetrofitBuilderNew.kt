package com.meldato.agristack.data.api

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the app's ApiService. The server's address is the system property [BASE_URL_PROPERTY]
 * (default [DEFAULT_BASE_URL]); one service is built per address.
 */
object RetrofitBuilderNew {
    const val BASE_URL_PROPERTY = "agristack.baseUrl"
    const val DEFAULT_BASE_URL = "http://localhost:8080/"

    private val services = HashMap<String, ApiService>()

    val apiService: ApiService
        get() {
            val baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL)
            return services.getOrPut(baseUrl) {
                Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks run on the main thread, as Retrofit does on a device.
                    .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                    .build()
                    .create(ApiService::class.java)
            }
        }
}
