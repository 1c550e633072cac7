// Stand-in for Firebase's Kotlin entry point (com.google.firebase.ktx), the receiver of the
// service extensions such as Firebase.crashlytics.
package com.google.firebase.ktx

object Firebase
