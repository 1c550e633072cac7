package app.net.http

import okhttp3.OkHttpClient
import retrofit2.Retrofit

object ServiceCreator {
    /** A Retrofit service on [baseUrl] whose every request carries each of [headers]. */
    fun <T> create(baseUrl: String, headers: Map<String, String>, cls: Class<T>): T {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            headers.forEach { (name, value) -> request.header(name, value) }
            chain.proceed(request.build())
        }.build()
        return Retrofit.Builder().baseUrl(baseUrl).client(client).build().create(cls)
    }
}
