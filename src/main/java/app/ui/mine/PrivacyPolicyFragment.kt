/*
 * Shows a screen of four policy links, each opening its page through PolicyNavigator when tapped.
 * The layout comes from getLayoutId, and the base class invokes initView with the created view.
 */
package app.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui.base2.BaseFragment
import app.util.PolicyNavigator
import com.draranix.classicsmusic.R

class PrivacyPolicyFragment : BaseFragment() {
    companion object {
        /**
         * The fragment takes no arguments, so the factory simply constructs it.
         */
        fun createInstance(): PrivacyPolicyFragment {
            return PrivacyPolicyFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * requireView throws if the view does not exist yet, and each listener calls requireContext
     * only at tap time, which throws if the fragment is detached by then.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tv_app_policy).setOnClickListener {
            PolicyNavigator.openAppPolicy(requireContext())
        }
        requireView().findViewById<TextView>(R.id.tv_google_policy).setOnClickListener {
            PolicyNavigator.openGooglePolicy(requireContext())
        }
        requireView().findViewById<TextView>(R.id.tv_youtube_policy).setOnClickListener {
            PolicyNavigator.openYouTubePolicy(requireContext())
        }
        requireView().findViewById<TextView>(R.id.tv_disclaimer).setOnClickListener {
            PolicyNavigator.openDisclaimer(requireContext())
        }
    }


}
