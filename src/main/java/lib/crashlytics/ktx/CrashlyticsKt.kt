package lib.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

internal const val LIBRARY_NAME = "fire-cls-ktx"

/**
 * Returns the [FirebaseCrashlytics] instance.
 */
public val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()

/**
 * Provides access to configure the [FirebaseCrashlytics] instance.
 */
public fun FirebaseCrashlytics.configure(init: KeyValueBuilder.() -> Unit) =
    KeyValueBuilder(this).init()
