package lib.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import d.i.c.c0.b
import lib.crashlytics.ktx.c

internal const val LIBRARY_NAME = "fire-cls-ktx"

/**
 * Returns the [FirebaseCrashlytics] instance.
 */
public val b.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()

/**
 * Provides access to configure the [FirebaseCrashlytics] instance.
 */
public fun FirebaseCrashlytics.configure(init: c.() -> Unit) =
    c(this).init()
