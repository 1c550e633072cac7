/*
 * Adds a fragment-scoped NetViewModel, obtained through ViewModelUtils, to the shared base
 * fragment.
 */
package app.ui.base2

import android.os.Bundle
import app.network.NetViewModel
import app.viewmodel.ViewModelUtils

abstract class BaseFragment : app.ui.base.BaseFragment() {


    lateinit var netViewModel: NetViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate, so parent code run inside onCreate must not read this lateinit
        // field, or it throws.
        netViewModel = ViewModelUtils.getFragmentViewModel(this, NetViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
