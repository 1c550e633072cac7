/*
 * Extends the shared base activity so each subclass gets an activity-scoped NetViewModel.
 */
package app.ui.base2

import android.os.Bundle
import app.network.NetViewModel
import app.viewmodel.ViewModelUtils

abstract class BaseActivity : app.ui.base.BaseActivity() {


    lateinit var netViewModel: NetViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so code the parent runs during onCreate can already use
        // netViewModel.
        netViewModel = ViewModelUtils.getActivityViewModel(this, NetViewModel::class.java)
        super.onCreate(savedInstanceState)
    }
}
