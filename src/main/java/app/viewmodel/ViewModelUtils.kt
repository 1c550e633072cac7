/*
 * Fetches ViewModels scoped to an activity or a fragment through ViewModelProvider. Asking again
 * with the same owner and class returns the existing instance.
 */
package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object ViewModelUtils {
    fun <T : ViewModel> getActivityViewModel(activity: FragmentActivity, cls: Class<T>): T =
        ViewModelProvider(activity).get(cls)

    fun <T : ViewModel> getFragmentViewModel(fragment: Fragment, cls: Class<T>): T =
        ViewModelProvider(fragment).get(cls)
}
