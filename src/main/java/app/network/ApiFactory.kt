/*
 * Builds the API service through ServiceCreator from a fixed base URL and a header map that
 * identifies the app and the device region.
 */
package app.network

import app.net.http.ServiceCreator

object ApiFactory {
    const val BASE_URL = "https://api.music-service.example/"

    fun createService(): ApiService {

        val headerMap = mapOf(
            "sysType" to "1",
            "appCode" to "1006",
            "version" to "2.1.8",
            "regionCode" to java.util.Locale.getDefault().country
        )


        return ServiceCreator.create(BASE_URL, headerMap, ApiService::class.java)


    }
}
