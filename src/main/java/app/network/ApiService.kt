package app.network

/** The app's Retrofit service on ApiFactory.BASE_URL. */
interface ApiService
