package lib.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** The receiver of configure's block: what it sets goes to [crashlytics]. */
class KeyValueBuilder(private val crashlytics: FirebaseCrashlytics) {
    fun key(key: String, value: String) = crashlytics.setCustomKey(key, value)
}
