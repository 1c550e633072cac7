/*
 * Shows a short toast with the given text from any Context.
 */
package app.utils.android.ktx

import android.content.Context
import android.widget.Toast

fun Context.toast(text: CharSequence) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}
