/*
 * An empty ViewModel with no state or methods of its own.
 */
package app.network

import androidx.lifecycle.ViewModel

class NetViewModel : ViewModel()
